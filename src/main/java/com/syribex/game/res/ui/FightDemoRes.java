/*
 * Loads, hands out and frees the images and sprite data for the fight demo screen, keeping each
 * one in a static field of Res that other code reads directly. load fills the plain bitmaps and
 * then calls loadSpriteOtherRes, which builds each Struct_SpriteRes from three raw files but gives
 * it no picture. loadSpriteBitmap later loads the picture for one chosen sprite, so that sprite's
 * field must already be set. Every loader skips a field that is non-null, so repeated calls read
 * nothing twice until release nulls the fields, after which the next load reads everything afresh.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.data.struct.Struct_SpriteRes;
import com.syribex.game.res.Res;

public class FightDemoRes {
	/**
	 * Fills the fight demo images from drawables in r, with type choosing one of three
	 * backgrounds. Each field is loaded only while it is null, so calling this twice in a row
	 * reads each drawable once. It ends by building the sprite data through loadSpriteOtherRes,
	 * but sprite pictures wait for separate loadSpriteBitmap calls.
	 */
	public static void load(Resources r, int type) {
		if (Res.fightdemo_bg_png == null) {
			// type is read only while the background is empty. After load(r, 0), a later load(r,
			// 2) keeps background 0 until release nulls the field. A type other than 0, 1 or 2
			// matches no case and leaves the background null, so the next load call tries again.
			switch (type) {
			case 0:
				Res.fightdemo_bg_png = Global.loadDrawableImage(r, R.drawable.fightdemo_bg_0);
				break;
			case 1:
				Res.fightdemo_bg_png = Global.loadDrawableImage(r, R.drawable.fightdemo_bg_1);
				break;
			case 2:
				Res.fightdemo_bg_png = Global.loadDrawableImage(r, R.drawable.fightdemo_bg_2);
				break;
			}
		}
		// The same rule applies to every guarded block that follows: null means not loaded yet,
		// and the null check is what stops a second load from reading the drawable again.
		if (Res.fightDemo_ready_png == null) {
			Res.fightDemo_ready_png = Global.loadDrawableImage(r, R.drawable.fightdemo_ready);
		}
		if (Res.fightDemo_go_png == null) {
			Res.fightDemo_go_png = Global.loadDrawableImage(r, R.drawable.fightdemo_go);
		}
		if (Res.fightDemo_help_png == null) {
			Res.fightDemo_help_png = Global.loadDrawableImage(r, R.drawable.fightdemo_help);
		}

		if (Res.fightDemo_btn_png == null) {
			Res.fightDemo_btn_png = Global.loadDrawableImage(r, R.drawable.fightdemo_btn);
		}
		// Six blood frames, at indexes 0 to 5, each loaded from the drawable with the same suffix.
		// Code that picks a frame by index must stay below 6. release walks this array by its
		// length, so changing the count here needs no change there.
		if (Res.fightDemo_blood_bmp == null) {
			Res.fightDemo_blood_bmp = new Bitmap[6];
			Res.fightDemo_blood_bmp[0] = Global.loadBitmapImage(r, R.drawable.fightdemo_blood_0);
			Res.fightDemo_blood_bmp[1] = Global.loadBitmapImage(r, R.drawable.fightdemo_blood_1);
			Res.fightDemo_blood_bmp[2] = Global.loadBitmapImage(r, R.drawable.fightdemo_blood_2);
			Res.fightDemo_blood_bmp[3] = Global.loadBitmapImage(r, R.drawable.fightdemo_blood_3);
			Res.fightDemo_blood_bmp[4] = Global.loadBitmapImage(r, R.drawable.fightdemo_blood_4);
			Res.fightDemo_blood_bmp[5] = Global.loadBitmapImage(r, R.drawable.fightdemo_blood_5);
		}
		// Twelve win frames, at indexes 0 to 11, loaded in drawable order. As with the blood
		// frames, release frees them by array length.
		if (Res.fightDemo_win_bmp == null) {
			Res.fightDemo_win_bmp = new Bitmap[12];
			Res.fightDemo_win_bmp[0] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_0);
			Res.fightDemo_win_bmp[1] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_1);
			Res.fightDemo_win_bmp[2] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_2);
			Res.fightDemo_win_bmp[3] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_3);
			Res.fightDemo_win_bmp[4] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_4);
			Res.fightDemo_win_bmp[5] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_5);
			Res.fightDemo_win_bmp[6] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_6);
			Res.fightDemo_win_bmp[7] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_7);
			Res.fightDemo_win_bmp[8] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_8);
			Res.fightDemo_win_bmp[9] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_9);
			Res.fightDemo_win_bmp[10] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_10);
			Res.fightDemo_win_bmp[11] = Global.loadBitmapImage(r, R.drawable.fightdemo_win_11);
		}
		// Two lose frames, at indexes 0 and 1.
		if (Res.fightDemo_lose_bmp == null) {
			Res.fightDemo_lose_bmp = new Bitmap[2];
			Res.fightDemo_lose_bmp[0] = Global.loadBitmapImage(r, R.drawable.fightdemo_lose_0);
			Res.fightDemo_lose_bmp[1] = Global.loadBitmapImage(r, R.drawable.fightdemo_lose_1);
		}
		// The three effect bitmaps each have their own null check, so one can be reloaded while
		// the others stay.
		if (Res.fightDemo_effect_critical_bmp == null) {
			Res.fightDemo_effect_critical_bmp = Global.loadBitmapImage(r, R.drawable.fightdemo_effect_critical);
		}
		if (Res.fightDemo_effect_dodge_bmp == null) {
			Res.fightDemo_effect_dodge_bmp = Global.loadBitmapImage(r, R.drawable.fightdemo_effect_dodge);
		}
		if (Res.fightDemo_effect_silence_bmp == null) {
			Res.fightDemo_effect_silence_bmp = Global.loadBitmapImage(r, R.drawable.fightdemo_effect_silence);
		}

		// The flower bitmap and its module data from R.raw are loaded as a pair under a check on
		// the bitmap alone. While the bitmap is set, the module data is not read again. release
		// nulls both fields.
		if (Res.fightdemo_sprite_flower_bmp == null) {
			Res.fightdemo_sprite_flower_bmp = Global.loadBitmapImage(r, R.drawable.fightdemo_sprite_flower);
			Res.fightdemo_sprite_flower_cmu = Global.LoadModules(r, R.raw.fightdemo_sprite_flower_cmu);
		}

		// Sprite data is built last. The Struct_SpriteRes objects it stores are the exact
		// instances that loadSpriteBitmap later compares against.
		loadSpriteOtherRes(r);
	}

	/**
	 * Creates each fight demo Struct_SpriteRes that is still null and passes its three raw files,
	 * the _cmu, _frm and _act resources, to loadOtherRes. No picture is loaded here. load calls
	 * this as its last step, and it can also be called on its own, because each field is created
	 * at most once per load and release cycle.
	 */
	static public void loadSpriteOtherRes(Resources r) {
		/** 出手提示 **/
		if (Res.fightdemo_sprite_skillprepare == null) {
			// The new object goes into Res first and is then filled in place. Its identity stays
			// fixed until release, and loadSpriteBitmap relies on that when it compares by
			// reference.
			Res.fightdemo_sprite_skillprepare = new Struct_SpriteRes();
			// The arguments are always in cmu, frm, act order, and every call in this method keeps
			// that order.
			Res.fightdemo_sprite_skillprepare.loadOtherRes(r, R.raw.fightdemo_sprite_skillprepare_cmu,
					R.raw.fightdemo_sprite_skillprepare_frm, R.raw.fightdemo_sprite_skillprepare_act);
		}
		if (Res.fightdemo_sprite_magicprepare == null) {
			Res.fightdemo_sprite_magicprepare = new Struct_SpriteRes();
			Res.fightdemo_sprite_magicprepare.loadOtherRes(r, R.raw.fightdemo_sprite_magicprepare_cmu,
					R.raw.fightdemo_sprite_magicprepare_frm, R.raw.fightdemo_sprite_magicprepare_act);
		}
		/** 出手提示 **/

		if (Res.fightdemo_sprite_angry == null) {
			// The skill effect sprites (angry, lightning, lifespring, powerrush, ice, laser, ring)
			// follow the same create-then-fill pattern, one null check per field.
			Res.fightdemo_sprite_angry = new Struct_SpriteRes();
			Res.fightdemo_sprite_angry.loadOtherRes(r, R.raw.fightdemo_sprite_angry_cmu,
					R.raw.fightdemo_sprite_angry_frm, R.raw.fightdemo_sprite_angry_act);
		}

		if (Res.fightdemo_sprite_lightning == null) {
			Res.fightdemo_sprite_lightning = new Struct_SpriteRes();
			Res.fightdemo_sprite_lightning.loadOtherRes(r, R.raw.fightdemo_sprite_lightning_cmu,
					R.raw.fightdemo_sprite_lightning_frm, R.raw.fightdemo_sprite_lightning_act);
		}

		if (Res.fightdemo_sprite_lifespring == null) {
			Res.fightdemo_sprite_lifespring = new Struct_SpriteRes();
			Res.fightdemo_sprite_lifespring.loadOtherRes(r, R.raw.fightdemo_sprite_lifespring_cmu,
					R.raw.fightdemo_sprite_lifespring_frm, R.raw.fightdemo_sprite_lifespring_act);
		}

		if (Res.fightdemo_sprite_powerrush == null) {
			Res.fightdemo_sprite_powerrush = new Struct_SpriteRes();
			Res.fightdemo_sprite_powerrush.loadOtherRes(r, R.raw.fightdemo_sprite_powerrush_cmu,
					R.raw.fightdemo_sprite_powerrush_frm, R.raw.fightdemo_sprite_powerrush_act);
		}
		if (Res.fightdemo_sprite_ice == null) {
			Res.fightdemo_sprite_ice = new Struct_SpriteRes();
			Res.fightdemo_sprite_ice.loadOtherRes(r, R.raw.fightdemo_sprite_ice_cmu, R.raw.fightdemo_sprite_ice_frm,
					R.raw.fightdemo_sprite_ice_act);
		}
		if (Res.fightdemo_sprite_laser == null) {
			Res.fightdemo_sprite_laser = new Struct_SpriteRes();
			Res.fightdemo_sprite_laser.loadOtherRes(r, R.raw.fightdemo_sprite_laser_cmu,
					R.raw.fightdemo_sprite_laser_frm, R.raw.fightdemo_sprite_laser_act);
		}

		if (Res.fightdemo_sprite_ring == null) {
			Res.fightdemo_sprite_ring = new Struct_SpriteRes();
			Res.fightdemo_sprite_ring.loadOtherRes(r, R.raw.fightdemo_sprite_ring_cmu, R.raw.fightdemo_sprite_ring_frm,
					R.raw.fightdemo_sprite_ring_act);
		}

		/** 战斗和武器 **/
		if (Res.fightdemo_sprite_hurt == null) {// 伤口爆血效果
			// A sprite for the wound blood burst, matching the Chinese note on this block.
			Res.fightdemo_sprite_hurt = new Struct_SpriteRes();
			Res.fightdemo_sprite_hurt.loadOtherRes(r, R.raw.fightdemo_sprite_hurt_cmu, R.raw.fightdemo_sprite_hurt_frm,
					R.raw.fightdemo_sprite_hurt_act);
		}
		if (Res.fightdemo_sprite_knifelight == null) {
			Res.fightdemo_sprite_knifelight = new Struct_SpriteRes();
			Res.fightdemo_sprite_knifelight.loadOtherRes(r, R.raw.fightdemo_sprite_knifelight_cmu,
					R.raw.fightdemo_sprite_knifelight_frm, R.raw.fightdemo_sprite_knifelight_act);
		}
		if (Res.fightdemo_sprite_ghost == null) {// 幽灵
			Res.fightdemo_sprite_ghost = new Struct_SpriteRes();
			Res.fightdemo_sprite_ghost.loadOtherRes(r, R.raw.fightdemo_sprite_ghost_cmu,
					R.raw.fightdemo_sprite_ghost_frm, R.raw.fightdemo_sprite_ghost_act);
		}
		// The boy and girl hair, head, jew and weapon sprites follow. loadSpriteBitmap always
		// loads their pictures at scale 1.0f, unlike the body sprites further down.
		if (Res.fightdemo_boy_hair == null) {
			Res.fightdemo_boy_hair = new Struct_SpriteRes();
			Res.fightdemo_boy_hair.loadOtherRes(r, R.raw.fightdemo_boy_hair_cmu, R.raw.fightdemo_boy_hair_frm,
					R.raw.fightdemo_boy_hair_act);
		}
		if (Res.fightdemo_boy_head == null) {
			Res.fightdemo_boy_head = new Struct_SpriteRes();
			Res.fightdemo_boy_head.loadOtherRes(r, R.raw.fightdemo_boy_head_cmu, R.raw.fightdemo_boy_head_frm,
					R.raw.fightdemo_boy_head_act);
		}
		if (Res.fightdemo_boy_jew == null) {
			Res.fightdemo_boy_jew = new Struct_SpriteRes();
			Res.fightdemo_boy_jew.loadOtherRes(r, R.raw.fightdemo_boy_jew_cmu, R.raw.fightdemo_boy_jew_frm,
					R.raw.fightdemo_boy_jew_act);
		}
		if (Res.fightdemo_boy_weapon == null) {
			Res.fightdemo_boy_weapon = new Struct_SpriteRes();
			Res.fightdemo_boy_weapon.loadOtherRes(r, R.raw.fightdemo_boy_weapon_cmu, R.raw.fightdemo_boy_weapon_frm,
					R.raw.fightdemo_boy_weapon_act);
		}
		if (Res.fightdemo_girl_hair == null) {
			Res.fightdemo_girl_hair = new Struct_SpriteRes();
			Res.fightdemo_girl_hair.loadOtherRes(r, R.raw.fightdemo_girl_hair_cmu, R.raw.fightdemo_girl_hair_frm,
					R.raw.fightdemo_girl_hair_act);
		}
		if (Res.fightdemo_girl_head == null) {
			Res.fightdemo_girl_head = new Struct_SpriteRes();
			Res.fightdemo_girl_head.loadOtherRes(r, R.raw.fightdemo_girl_head_cmu, R.raw.fightdemo_girl_head_frm,
					R.raw.fightdemo_girl_head_act);
		}
		if (Res.fightdemo_girl_jew == null) {
			Res.fightdemo_girl_jew = new Struct_SpriteRes();
			Res.fightdemo_girl_jew.loadOtherRes(r, R.raw.fightdemo_girl_jew_cmu, R.raw.fightdemo_girl_jew_frm,
					R.raw.fightdemo_girl_jew_act);
		}
		if (Res.fightdemo_girl_weapon == null) {
			Res.fightdemo_girl_weapon = new Struct_SpriteRes();
			Res.fightdemo_girl_weapon.loadOtherRes(r, R.raw.fightdemo_girl_weapon_cmu, R.raw.fightdemo_girl_weapon_frm,
					R.raw.fightdemo_girl_weapon_act);
		}
		/** 主角 **/
		if (Res.fightdemo_boy_body_neiyi == null) {
			// From here on come the body sprites. These are the ones whose pictures
			// loadSpriteBitmap may load at imgScale instead of 1.0f.
			Res.fightdemo_boy_body_neiyi = new Struct_SpriteRes();
			Res.fightdemo_boy_body_neiyi.loadOtherRes(r, R.raw.fightdemo_boy_body_neiyi_cmu,
					R.raw.fightdemo_boy_body_neiyi_frm, R.raw.fightdemo_boy_body_neiyi_act);
		}
		if (Res.fightdemo_girl_body_neiyi == null) {
			Res.fightdemo_girl_body_neiyi = new Struct_SpriteRes();
			Res.fightdemo_girl_body_neiyi.loadOtherRes(r, R.raw.fightdemo_girl_body_neiyi_cmu,
					R.raw.fightdemo_girl_body_neiyi_frm, R.raw.fightdemo_girl_body_neiyi_act);
		}
		/** 主角 **/
		if (Res.fightdemo_boy_body_gongren == null) {
			// The remaining boy body sprites are gongren, louqi, niuzai, shatan and xizhuang. The
			// girl ones after them are moxiong, louqi, niuzai, qunzi and weiqun.
			Res.fightdemo_boy_body_gongren = new Struct_SpriteRes();
			Res.fightdemo_boy_body_gongren.loadOtherRes(r, R.raw.fightdemo_boy_body_gongren_cmu,
					R.raw.fightdemo_boy_body_gongren_frm, R.raw.fightdemo_boy_body_gongren_act);
		}
		if (Res.fightdemo_boy_body_louqi == null) {
			Res.fightdemo_boy_body_louqi = new Struct_SpriteRes();
			Res.fightdemo_boy_body_louqi.loadOtherRes(r, R.raw.fightdemo_boy_body_louqi_cmu,
					R.raw.fightdemo_boy_body_louqi_frm, R.raw.fightdemo_boy_body_louqi_act);
		}
		if (Res.fightdemo_boy_body_niuzai == null) {
			Res.fightdemo_boy_body_niuzai = new Struct_SpriteRes();
			Res.fightdemo_boy_body_niuzai.loadOtherRes(r, R.raw.fightdemo_boy_body_niuzai_cmu,
					R.raw.fightdemo_boy_body_niuzai_frm, R.raw.fightdemo_boy_body_niuzai_act);
		}
		if (Res.fightdemo_boy_body_shatan == null) {
			Res.fightdemo_boy_body_shatan = new Struct_SpriteRes();
			Res.fightdemo_boy_body_shatan.loadOtherRes(r, R.raw.fightdemo_boy_body_shatan_cmu,
					R.raw.fightdemo_boy_body_shatan_frm, R.raw.fightdemo_boy_body_shatan_act);
		}
		if (Res.fightdemo_boy_body_xizhuang == null) {
			Res.fightdemo_boy_body_xizhuang = new Struct_SpriteRes();
			Res.fightdemo_boy_body_xizhuang.loadOtherRes(r, R.raw.fightdemo_boy_body_xizhuang_cmu,
					R.raw.fightdemo_boy_body_xizhuang_frm, R.raw.fightdemo_boy_body_xizhuang_act);
		}
		if (Res.fightdemo_girl_body_moxiong == null) {
			Res.fightdemo_girl_body_moxiong = new Struct_SpriteRes();
			Res.fightdemo_girl_body_moxiong.loadOtherRes(r, R.raw.fightdemo_girl_body_moxiong_cmu,
					R.raw.fightdemo_girl_body_moxiong_frm, R.raw.fightdemo_girl_body_moxiong_act);
		}
		if (Res.fightdemo_girl_body_louqi == null) {
			Res.fightdemo_girl_body_louqi = new Struct_SpriteRes();
			Res.fightdemo_girl_body_louqi.loadOtherRes(r, R.raw.fightdemo_girl_body_louqi_cmu,
					R.raw.fightdemo_girl_body_louqi_frm, R.raw.fightdemo_girl_body_louqi_act);
		}
		if (Res.fightdemo_girl_body_niuzai == null) {
			Res.fightdemo_girl_body_niuzai = new Struct_SpriteRes();
			Res.fightdemo_girl_body_niuzai.loadOtherRes(r, R.raw.fightdemo_girl_body_niuzai_cmu,
					R.raw.fightdemo_girl_body_niuzai_frm, R.raw.fightdemo_girl_body_niuzai_act);
		}
		if (Res.fightdemo_girl_body_qunzi == null) {
			Res.fightdemo_girl_body_qunzi = new Struct_SpriteRes();
			Res.fightdemo_girl_body_qunzi.loadOtherRes(r, R.raw.fightdemo_girl_body_qunzi_cmu,
					R.raw.fightdemo_girl_body_qunzi_frm, R.raw.fightdemo_girl_body_qunzi_act);
		}
		if (Res.fightdemo_girl_body_weiqun == null) {
			Res.fightdemo_girl_body_weiqun = new Struct_SpriteRes();
			Res.fightdemo_girl_body_weiqun.loadOtherRes(r, R.raw.fightdemo_girl_body_weiqun_cmu,
					R.raw.fightdemo_girl_body_weiqun_frm, R.raw.fightdemo_girl_body_weiqun_act);
		}
	}

	/**
	 * Loads the picture for one sprite. res is compared by reference with each Res field, and the
	 * matching field gets its drawable through loadBitmap. Each field holds its own new object
	 * from loadSpriteOtherRes, so a non-null res matches at most one branch. A res that is none of
	 * these fields loads nothing. Call this after loadSpriteOtherRes, because a field that is
	 * still null cannot equal a live object.
	 */
	static public void loadSpriteBitmap(Resources r, Struct_SpriteRes res) {
		/** 出手提示 **/
		if (Res.fightdemo_sprite_skillprepare == res) {
			// The prepare, effect, hair, head, jew and weapon sprites always load at scale 1.0f,
			// whatever the heap flag says.
			Res.fightdemo_sprite_skillprepare.loadBitmap(r, R.drawable.fightdemo_sprite_skillprepare, 1.0f);
		}
		if (Res.fightdemo_sprite_magicprepare == res) {
			Res.fightdemo_sprite_magicprepare.loadBitmap(r, R.drawable.fightdemo_sprite_magicprepare, 1.0f);
		}
		/** 出手提示 **/

		if (Res.fightdemo_sprite_angry == res) {
			Res.fightdemo_sprite_angry.loadBitmap(r, R.drawable.fightdemo_sprite_angry, 1.0f);
		}
		if (Res.fightdemo_sprite_lightning == res) {
			Res.fightdemo_sprite_lightning.loadBitmap(r, R.drawable.fightdemo_sprite_lightning, 1.0f);
		}
		if (Res.fightdemo_sprite_lifespring == res) {
			Res.fightdemo_sprite_lifespring.loadBitmap(r, R.drawable.fightdemo_sprite_lifespring, 1.0f);
		}
		if (Res.fightdemo_sprite_powerrush == res) {
			Res.fightdemo_sprite_powerrush.loadBitmap(r, R.drawable.fightdemo_sprite_powerrush, 1.0f);
		}
		if (Res.fightdemo_sprite_ice == res) {
			Res.fightdemo_sprite_ice.loadBitmap(r, R.drawable.fightdemo_sprite_ice, 1.0f);
		}
		if (Res.fightdemo_sprite_laser == res) {
			Res.fightdemo_sprite_laser.loadBitmap(r, R.drawable.fightdemo_sprite_laser, 1.0f);
		}
		if (Res.fightdemo_sprite_ring == res) {
			Res.fightdemo_sprite_ring.loadBitmap(r, R.drawable.fightdemo_sprite_ring, 1.0f);
		}

		/** 战斗和武器 **/
		if (Res.fightdemo_sprite_hurt == res) {// 伤口爆血效果
			Res.fightdemo_sprite_hurt.loadBitmap(r, R.drawable.fightdemo_sprite_hurt, 1.0f);
		}
		if (Res.fightdemo_sprite_knifelight == res) {
			Res.fightdemo_sprite_knifelight.loadBitmap(r, R.drawable.fightdemo_sprite_knifelight, 1.0f);
		}
		if (Res.fightdemo_sprite_ghost == res) {
			Res.fightdemo_sprite_ghost.loadBitmap(r, R.drawable.fightdemo_sprite_ghost, 1.0f);
		}
		if (Res.fightdemo_boy_hair == res) {
			Res.fightdemo_boy_hair.loadBitmap(r, R.drawable.fightdemo_boy_hair, 1.0f);
		}

		if (Res.fightdemo_boy_head == res) {
			Res.fightdemo_boy_head.loadBitmap(r, R.drawable.fightdemo_boy_head, 1.0f);
		}

		if (Res.fightdemo_boy_jew == res) {
			Res.fightdemo_boy_jew.loadBitmap(r, R.drawable.fightdemo_boy_jew, 1.0f);
		}

		if (Res.fightdemo_boy_weapon == res) {
			Res.fightdemo_boy_weapon.loadBitmap(r, R.drawable.fightdemo_boy_weapon, 1.0f);
		}

		if (Res.fightdemo_girl_hair == res) {
			Res.fightdemo_girl_hair.loadBitmap(r, R.drawable.fightdemo_girl_hair, 1.0f);
		}

		if (Res.fightdemo_girl_head == res) {
			Res.fightdemo_girl_head.loadBitmap(r, R.drawable.fightdemo_girl_head, 1.0f);
		}

		if (Res.fightdemo_girl_jew == res) {
			Res.fightdemo_girl_jew.loadBitmap(r, R.drawable.fightdemo_girl_jew, 1.0f);
		}

		if (Res.fightdemo_girl_weapon == res) {
			Res.fightdemo_girl_weapon.loadBitmap(r, R.drawable.fightdemo_girl_weapon, 1.0f);
		}
		/** 主角 **/

		// body sprites are loaded at half size on devices with a small heap
		float imgScale = 1.0f;
		// The flag is read on every call, so the scale follows the saved setting at the moment
		// each sprite is loaded. With mSmallHeapSize true, imgScale is 0.5f for all twelve body
		// sprites below; otherwise it is 1.0f.
		if (Game.mGamePoint.mSaveDataSystem.mSmallHeapSize) {
			imgScale = 0.5f;
		}

		// The comparison is ==, which checks object identity, not equals. Only the exact instance
		// stored in Res matches, so a copy of a sprite would load nothing.
		if (Res.fightdemo_boy_body_neiyi == res) {
			Res.fightdemo_boy_body_neiyi.loadBitmap(r, R.drawable.fightdemo_boy_body_neiyi, imgScale);
		}
		if (Res.fightdemo_girl_body_neiyi == res) {
			Res.fightdemo_girl_body_neiyi.loadBitmap(r, R.drawable.fightdemo_girl_body_neiyi, imgScale);
		}
		/** 主角 **/
		if (Res.fightdemo_boy_body_gongren == res) {
			// The same drawable and the same imgScale pattern repeats for each remaining body
			// sprite. A new body sprite needs its own branch here to get a picture.
			Res.fightdemo_boy_body_gongren.loadBitmap(r, R.drawable.fightdemo_boy_body_gongren, imgScale);
		}
		if (Res.fightdemo_boy_body_louqi == res) {
			Res.fightdemo_boy_body_louqi.loadBitmap(r, R.drawable.fightdemo_boy_body_louqi, imgScale);
		}
		if (Res.fightdemo_boy_body_niuzai == res) {
			Res.fightdemo_boy_body_niuzai.loadBitmap(r, R.drawable.fightdemo_boy_body_niuzai, imgScale);
		}
		if (Res.fightdemo_boy_body_shatan == res) {
			Res.fightdemo_boy_body_shatan.loadBitmap(r, R.drawable.fightdemo_boy_body_shatan, imgScale);
		}
		if (Res.fightdemo_boy_body_xizhuang == res) {
			Res.fightdemo_boy_body_xizhuang.loadBitmap(r, R.drawable.fightdemo_boy_body_xizhuang, imgScale);
		}
		if (Res.fightdemo_girl_body_moxiong == res) {
			Res.fightdemo_girl_body_moxiong.loadBitmap(r, R.drawable.fightdemo_girl_body_moxiong, imgScale);
		}
		if (Res.fightdemo_girl_body_louqi == res) {
			Res.fightdemo_girl_body_louqi.loadBitmap(r, R.drawable.fightdemo_girl_body_louqi, imgScale);
		}
		if (Res.fightdemo_girl_body_niuzai == res) {
			Res.fightdemo_girl_body_niuzai.loadBitmap(r, R.drawable.fightdemo_girl_body_niuzai, imgScale);
		}
		if (Res.fightdemo_girl_body_qunzi == res) {
			Res.fightdemo_girl_body_qunzi.loadBitmap(r, R.drawable.fightdemo_girl_body_qunzi, imgScale);
		}
		if (Res.fightdemo_girl_body_weiqun == res) {
			Res.fightdemo_girl_body_weiqun.loadBitmap(r, R.drawable.fightdemo_girl_body_weiqun, imgScale);
		}
	}

	/**
	 * Frees every fight demo resource and nulls its field so that the next load reads it again.
	 * Each field is handled on its own with a null check, so release works when only part was
	 * loaded, and a second release in a row finds only nulls and does nothing.
	 */
	public static void release() {
		// These five fields, filled by loadDrawableImage, are only dropped, not recycled. Their
		// memory goes once nothing else holds them.
		Res.fightdemo_bg_png = null;
		Res.fightDemo_ready_png = null;
		Res.fightDemo_go_png = null;
		Res.fightDemo_help_png = null;
		Res.fightDemo_btn_png = null;
		// Each element is recycled and nulled before the array itself is dropped, so no slot still
		// points at a recycled bitmap. A recycled Bitmap can no longer be drawn, so nothing may
		// still be drawing these frames when release runs.
		if (Res.fightDemo_blood_bmp != null) {
			// The loop bound is the array length rather than the six used in load, so it keeps
			// matching if load's count changes.
			for (int i = 0; i < Res.fightDemo_blood_bmp.length; i++) {
				if (Res.fightDemo_blood_bmp[i] != null) {
					Res.fightDemo_blood_bmp[i].recycle();
					Res.fightDemo_blood_bmp[i] = null;
				}
			}
			Res.fightDemo_blood_bmp = null;
		}
		// The win frames are freed the same way, all twelve slots by array length.
		if (Res.fightDemo_win_bmp != null) {
			for (int i = 0; i < Res.fightDemo_win_bmp.length; i++) {
				if (Res.fightDemo_win_bmp[i] != null) {
					Res.fightDemo_win_bmp[i].recycle();
					Res.fightDemo_win_bmp[i] = null;
				}
			}
			Res.fightDemo_win_bmp = null;
		}
		// The lose frames are freed the same way, both slots by array length.
		if (Res.fightDemo_lose_bmp != null) {
			for (int i = 0; i < Res.fightDemo_lose_bmp.length; i++) {
				if (Res.fightDemo_lose_bmp[i] != null) {
					Res.fightDemo_lose_bmp[i].recycle();
					Res.fightDemo_lose_bmp[i] = null;
				}
			}
			Res.fightDemo_lose_bmp = null;
		}
		// Each single effect bitmap is recycled before its field is nulled, so its pixel memory is
		// handed back at once instead of waiting for collection.
		if (Res.fightDemo_effect_critical_bmp != null) {
			Res.fightDemo_effect_critical_bmp.recycle();
			Res.fightDemo_effect_critical_bmp = null;
		}
		if (Res.fightDemo_effect_dodge_bmp != null) {
			Res.fightDemo_effect_dodge_bmp.recycle();
			Res.fightDemo_effect_dodge_bmp = null;
		}
		if (Res.fightDemo_effect_silence_bmp != null) {
			Res.fightDemo_effect_silence_bmp.recycle();
			Res.fightDemo_effect_silence_bmp = null;
		}

		// The flower bitmap is recycled like the effect bitmaps.
		if (Res.fightdemo_sprite_flower_bmp != null) {
			Res.fightdemo_sprite_flower_bmp.recycle();
			Res.fightdemo_sprite_flower_bmp = null;
		}
		// The module data is nulled outside the bitmap check, so it is cleared even when the
		// bitmap was already null.
		Res.fightdemo_sprite_flower_cmu = null;

		/** 出手提示 **/
		if (Res.fightdemo_sprite_skillprepare != null) {
			// Each sprite gets its own release call while the field still reaches it, and only
			// then is the field nulled. Nulling first would drop the object without that call.
			Res.fightdemo_sprite_skillprepare.release();
			Res.fightdemo_sprite_skillprepare = null;
		}
		if (Res.fightdemo_sprite_magicprepare != null) {
			Res.fightdemo_sprite_magicprepare.release();
			Res.fightdemo_sprite_magicprepare = null;
		}
		/** 出手提示 **/

		if (Res.fightdemo_sprite_angry != null) {
			// Every skill effect sprite is released and nulled in the same two steps.
			Res.fightdemo_sprite_angry.release();
			Res.fightdemo_sprite_angry = null;
		}
		if (Res.fightdemo_sprite_lightning != null) {
			Res.fightdemo_sprite_lightning.release();
			Res.fightdemo_sprite_lightning = null;
		}
		if (Res.fightdemo_sprite_lifespring != null) {
			Res.fightdemo_sprite_lifespring.release();
			Res.fightdemo_sprite_lifespring = null;
		}

		if (Res.fightdemo_sprite_powerrush != null) {
			Res.fightdemo_sprite_powerrush.release();
			Res.fightdemo_sprite_powerrush = null;
		}
		if (Res.fightdemo_sprite_ice != null) {
			Res.fightdemo_sprite_ice.release();
			Res.fightdemo_sprite_ice = null;
		}
		if (Res.fightdemo_sprite_laser != null) {
			Res.fightdemo_sprite_laser.release();
			Res.fightdemo_sprite_laser = null;
		}
		if (Res.fightdemo_sprite_ring != null) {
			Res.fightdemo_sprite_ring.release();
			Res.fightdemo_sprite_ring = null;
		}

		/** 战斗 **/
		if (Res.fightdemo_sprite_hurt != null) {// 伤口爆血效果
			// The wound blood burst sprite is released, matching its block in loadSpriteOtherRes.
			Res.fightdemo_sprite_hurt.release();
			Res.fightdemo_sprite_hurt = null;
		}
		if (Res.fightdemo_sprite_knifelight != null) {
			Res.fightdemo_sprite_knifelight.release();
			Res.fightdemo_sprite_knifelight = null;
		}
		if (Res.fightdemo_sprite_ghost != null) {// 幽灵
			Res.fightdemo_sprite_ghost.release();
			Res.fightdemo_sprite_ghost = null;
		}
		// The hair, head, jew and weapon sprites for boy and girl follow, each released before
		// nulling.
		if (Res.fightdemo_boy_hair != null) {
			Res.fightdemo_boy_hair.release();
			Res.fightdemo_boy_hair = null;
		}
		if (Res.fightdemo_boy_head != null) {
			Res.fightdemo_boy_head.release();
			Res.fightdemo_boy_head = null;
		}
		if (Res.fightdemo_boy_jew != null) {
			Res.fightdemo_boy_jew.release();
			Res.fightdemo_boy_jew = null;
		}
		if (Res.fightdemo_boy_weapon != null) {
			Res.fightdemo_boy_weapon.release();
			Res.fightdemo_boy_weapon = null;
		}
		if (Res.fightdemo_girl_hair != null) {
			Res.fightdemo_girl_hair.release();
			Res.fightdemo_girl_hair = null;
		}
		if (Res.fightdemo_girl_head != null) {
			Res.fightdemo_girl_head.release();
			Res.fightdemo_girl_head = null;
		}
		if (Res.fightdemo_girl_jew != null) {
			Res.fightdemo_girl_jew.release();
			Res.fightdemo_girl_jew = null;
		}
		if (Res.fightdemo_girl_weapon != null) {
			Res.fightdemo_girl_weapon.release();
			Res.fightdemo_girl_weapon = null;
		}
		/** 主角 **/
		if (Res.fightdemo_boy_body_neiyi != null) {
			// The body sprites come last, one block for each of the twelve created in
			// loadSpriteOtherRes.
			Res.fightdemo_boy_body_neiyi.release();
			Res.fightdemo_boy_body_neiyi = null;
		}
		if (Res.fightdemo_girl_body_neiyi != null) {
			Res.fightdemo_girl_body_neiyi.release();
			Res.fightdemo_girl_body_neiyi = null;
		}
		/** 主角 **/

		if (Res.fightdemo_boy_body_gongren != null) {
			Res.fightdemo_boy_body_gongren.release();
			Res.fightdemo_boy_body_gongren = null;
		}
		if (Res.fightdemo_boy_body_louqi != null) {
			Res.fightdemo_boy_body_louqi.release();
			Res.fightdemo_boy_body_louqi = null;
		}
		if (Res.fightdemo_boy_body_niuzai != null) {
			Res.fightdemo_boy_body_niuzai.release();
			Res.fightdemo_boy_body_niuzai = null;
		}
		if (Res.fightdemo_boy_body_shatan != null) {
			Res.fightdemo_boy_body_shatan.release();
			Res.fightdemo_boy_body_shatan = null;
		}
		if (Res.fightdemo_boy_body_xizhuang != null) {
			Res.fightdemo_boy_body_xizhuang.release();
			Res.fightdemo_boy_body_xizhuang = null;
		}
		if (Res.fightdemo_girl_body_moxiong != null) {
			Res.fightdemo_girl_body_moxiong.release();
			Res.fightdemo_girl_body_moxiong = null;
		}
		if (Res.fightdemo_girl_body_louqi != null) {
			Res.fightdemo_girl_body_louqi.release();
			Res.fightdemo_girl_body_louqi = null;
		}
		if (Res.fightdemo_girl_body_niuzai != null) {
			Res.fightdemo_girl_body_niuzai.release();
			Res.fightdemo_girl_body_niuzai = null;
		}
		if (Res.fightdemo_girl_body_qunzi != null) {
			Res.fightdemo_girl_body_qunzi.release();
			Res.fightdemo_girl_body_qunzi = null;
		}
		// This is the last body sprite. The set released here matches the set created in
		// loadSpriteOtherRes, so a sprite field added there needs matching blocks here and in
		// loadSpriteBitmap, or it survives release and keeps its old picture.
		if (Res.fightdemo_girl_body_weiqun != null) {
			Res.fightdemo_girl_body_weiqun.release();
			Res.fightdemo_girl_body_weiqun = null;
		}
	}
}

/*
 * Loads and frees the game's image resources, which live as static Bitmap and Drawable fields on
 * Res, in groups tied to the current screen and window. Three shared groups (fixed common, other
 * common and multi) are filled by loaders that call Global's image readers. Each group has a
 * release method that recycles every Bitmap it loaded and sets every field to null. switchUIRes
 * and switchWndRes first release every screen group (or every window group) they can load, then
 * load the one chosen by an integer label; the UI switch also loads the three shared groups when
 * the source label is -1. The fight demo pair drops everything except the fixed common group,
 * loads FightDemoRes, and later rebuilds the rest in a set order.
 */
package com.syribex.game.res;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.res.ui.AchievementRes;
import com.syribex.game.res.ui.CombatRes;
import com.syribex.game.res.ui.ConfigRes;
import com.syribex.game.res.ui.ContestRes;
import com.syribex.game.res.ui.CorpRes;
import com.syribex.game.res.ui.CreateUserRes;
import com.syribex.game.res.ui.FateRes;
import com.syribex.game.res.ui.FightDemoRes;
import com.syribex.game.res.ui.FriendRes;
import com.syribex.game.res.ui.GuideRes;
import com.syribex.game.res.ui.LoginAwardRes;
import com.syribex.game.res.ui.LogoRes;
import com.syribex.game.res.ui.LuckyDrawRes;
import com.syribex.game.res.ui.MarketRes;
import com.syribex.game.res.ui.MessageRes;
import com.syribex.game.res.ui.MissionDetailRes;
import com.syribex.game.res.ui.MissionRes;
import com.syribex.game.res.ui.PKCelebrityRes;
import com.syribex.game.res.ui.RankingRes;
import com.syribex.game.res.ui.SecondFightRes;
import com.syribex.game.res.ui.SecondInfoRes;
import com.syribex.game.res.ui.SecondTradeRes;
import com.syribex.game.res.ui.SelectTendencyRes;
import com.syribex.game.res.ui.SelectUserRes;
import com.syribex.game.res.ui.SelectVersionRes;
import com.syribex.game.res.ui.SendMsgRes;
import com.syribex.game.res.ui.StoreRes;
import com.syribex.game.res.ui.StreetListRes;
import com.syribex.game.res.ui.StreetRes;
import com.syribex.game.res.ui.TitleRes;
import com.syribex.game.res.ui.UserRes;
import com.syribex.game.res.ui.WeiboRes;
import com.syribex.game.res.ui.YDMenuRes;

/**
 * Holds no state of its own: every method is static and reads or writes Res fields, so whether a
 * group is present can only be seen from whether its Res fields are null.
 */
public class SwitchRes {
	//////////////////////////一些始终保存的资源加载释放////////////////////////
	public static final void loadFixCommonRes(Resources res)
	{				
		// Fills the group that switchToFightDemo keeps; it is called only from the -1 path of
		// switchUIRes, so it survives the demo round trip. Each array is sized to its highest
		// resource index plus one, e.g. 21 slots for common_frame_0 through common_frame_20.
		// Adding an image means growing the array size along with the new assignment, or the store
		// throws ArrayIndexOutOfBoundsException.
		Res.common_frame_bmp = new Bitmap[21];
		Res.common_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.common_frame_0);
		Res.common_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.common_frame_1);
		Res.common_frame_bmp[2] = Global.loadBitmapImage(res, R.drawable.common_frame_2);
		Res.common_frame_bmp[3] = Global.loadBitmapImage(res, R.drawable.common_frame_3);
		Res.common_frame_bmp[4] = Global.loadBitmapImage(res, R.drawable.common_frame_4);
		Res.common_frame_bmp[5] = Global.loadBitmapImage(res, R.drawable.common_frame_5);
		Res.common_frame_bmp[6] = Global.loadBitmapImage(res, R.drawable.common_frame_6);
		Res.common_frame_bmp[7] = Global.loadBitmapImage(res, R.drawable.common_frame_7);
		Res.common_frame_bmp[8] = Global.loadBitmapImage(res, R.drawable.common_frame_8);
		Res.common_frame_bmp[9] = Global.loadBitmapImage(res, R.drawable.common_frame_9);
		Res.common_frame_bmp[10] = Global.loadBitmapImage(res, R.drawable.common_frame_10);
		Res.common_frame_bmp[11] = Global.loadBitmapImage(res, R.drawable.common_frame_11);
		Res.common_frame_bmp[12] = Global.loadBitmapImage(res, R.drawable.common_frame_12);
		Res.common_frame_bmp[13] = Global.loadBitmapImage(res, R.drawable.common_frame_13);
		Res.common_frame_bmp[14] = Global.loadBitmapImage(res, R.drawable.common_frame_14);
		Res.common_frame_bmp[15] = Global.loadBitmapImage(res, R.drawable.common_frame_15);
		Res.common_frame_bmp[16] = Global.loadBitmapImage(res, R.drawable.common_frame_16);
		Res.common_frame_bmp[17] = Global.loadBitmapImage(res, R.drawable.common_frame_17);
		Res.common_frame_bmp[18] = Global.loadBitmapImage(res, R.drawable.common_frame_18);
		Res.common_frame_bmp[19] = Global.loadBitmapImage(res, R.drawable.common_frame_19);
		Res.common_frame_bmp[20] = Global.loadBitmapImage(res, R.drawable.common_frame_20);

		// Indices 0 to 17 map to common_num_0 through common_num_17. They are Bitmaps rather than
		// Drawables, so releaseFixCommonRe recycles each one instead of just dropping the
		// reference.
		Res.common_num_bmp = new Bitmap[18];
		Res.common_num_bmp[0] = Global.loadBitmapImage(res, R.drawable.common_num_0);
		Res.common_num_bmp[1] = Global.loadBitmapImage(res, R.drawable.common_num_1);
		Res.common_num_bmp[2] = Global.loadBitmapImage(res, R.drawable.common_num_2);
		Res.common_num_bmp[3] = Global.loadBitmapImage(res, R.drawable.common_num_3);
		Res.common_num_bmp[4] = Global.loadBitmapImage(res, R.drawable.common_num_4);
		Res.common_num_bmp[5] = Global.loadBitmapImage(res, R.drawable.common_num_5);
		Res.common_num_bmp[6] = Global.loadBitmapImage(res, R.drawable.common_num_6);
		Res.common_num_bmp[7] = Global.loadBitmapImage(res, R.drawable.common_num_7);
		Res.common_num_bmp[8] = Global.loadBitmapImage(res, R.drawable.common_num_8);
		Res.common_num_bmp[9] = Global.loadBitmapImage(res, R.drawable.common_num_9);
		Res.common_num_bmp[10] = Global.loadBitmapImage(res, R.drawable.common_num_10);
		Res.common_num_bmp[11] = Global.loadBitmapImage(res, R.drawable.common_num_11);
		Res.common_num_bmp[12] = Global.loadBitmapImage(res, R.drawable.common_num_12);
		Res.common_num_bmp[13] = Global.loadBitmapImage(res, R.drawable.common_num_13);
		Res.common_num_bmp[14] = Global.loadBitmapImage(res, R.drawable.common_num_14);
		Res.common_num_bmp[15] = Global.loadBitmapImage(res, R.drawable.common_num_15);
		Res.common_num_bmp[16] = Global.loadBitmapImage(res, R.drawable.common_num_16);
		Res.common_num_bmp[17] = Global.loadBitmapImage(res, R.drawable.common_num_17);
		
		// Drawables loaded here, like every other *_png field in this class, are released only by
		// setting the field to null and leaving the garbage collector to reclaim them. Bitmap
		// fields, by contrast, get an explicit recycle().
		Res.common_share_icon_png = new Drawable[2];
		Res.common_share_icon_png[0] = Global.loadDrawableImage(res, R.drawable.common_share_icon_0);
		Res.common_share_icon_png[1] = Global.loadDrawableImage(res, R.drawable.common_share_icon_1);

		Res.common_share_release_png = Global.loadDrawableImage(res, R.drawable.common_share_release);
		Res.common_share_sms_png = Global.loadDrawableImage(res, R.drawable.common_share_sms);
		Res.common_smallclose_png = Global.loadDrawableImage(res, R.drawable.common_smallclose);
		Res.common_yes_png = Global.loadDrawableImage(res, R.drawable.common_yes);
		// common_loading_bmp is a single Bitmap among Drawables, so its release takes the
		// recycle-and-null branch rather than a plain null assignment.
		Res.common_loading_bmp = Global.loadBitmapImage(res, R.drawable.common_loading);
		Res.common_loading_bg_png = Global.loadDrawableImage(res, R.drawable.common_loading_bg);

		// Four login icon bitmaps. The release loop walks the array length, so changing the size
		// here needs no change there.
		Res.common_login_icon_bmp = new Bitmap[4];
		Res.common_login_icon_bmp[0] = Global.loadBitmapImage(res, R.drawable.common_login_icon_0);
		Res.common_login_icon_bmp[1] = Global.loadBitmapImage(res, R.drawable.common_login_icon_1);
		Res.common_login_icon_bmp[2] = Global.loadBitmapImage(res, R.drawable.common_login_icon_2);
		Res.common_login_icon_bmp[3] = Global.loadBitmapImage(res, R.drawable.common_login_icon_3);
		
		Res.common_btn_bind_png = Global.loadDrawableImage(res, R.drawable.common_btn_bind);

		// The success arrays (ball 3, paper 5, strip 4, word 2) are Drawables and are freed only
		// by nulling the array field, so no per-element loop is needed on release.
		Res.common_success_ball_png = new Drawable[3];
		Res.common_success_ball_png[0] = Global.loadDrawableImage(res, R.drawable.common_success_ball_0);
		Res.common_success_ball_png[1] = Global.loadDrawableImage(res, R.drawable.common_success_ball_1);
		Res.common_success_ball_png[2] = Global.loadDrawableImage(res, R.drawable.common_success_ball_2);

		Res.common_success_paper_png = new Drawable[5];
		Res.common_success_paper_png[0] = Global.loadDrawableImage(res, R.drawable.common_success_paper_0);
		Res.common_success_paper_png[1] = Global.loadDrawableImage(res, R.drawable.common_success_paper_1);
		Res.common_success_paper_png[2] = Global.loadDrawableImage(res, R.drawable.common_success_paper_2);
		Res.common_success_paper_png[3] = Global.loadDrawableImage(res, R.drawable.common_success_paper_3);
		Res.common_success_paper_png[4] = Global.loadDrawableImage(res, R.drawable.common_success_paper_4);
		Res.common_success_strip_png = new Drawable[4];
		Res.common_success_strip_png[0] = Global.loadDrawableImage(res, R.drawable.common_success_strip_0);
		Res.common_success_strip_png[1] = Global.loadDrawableImage(res, R.drawable.common_success_strip_1);
		Res.common_success_strip_png[2] = Global.loadDrawableImage(res, R.drawable.common_success_strip_2);
		Res.common_success_strip_png[3] = Global.loadDrawableImage(res, R.drawable.common_success_strip_3);
		Res.common_success_word_png = new Drawable[2];
		Res.common_success_word_png[0] = Global.loadDrawableImage(res, R.drawable.common_success_word_0);
		Res.common_success_word_png[1] = Global.loadDrawableImage(res, R.drawable.common_success_word_1);
		Res.common_btn_edit_png = Global.loadDrawableImage(res, R.drawable.common_btn_edit);
		Res.common_btn_join_png = Global.loadDrawableImage(res, R.drawable.common_btn_join);
	}
	
	/**
	 * Reverses loadFixCommonRes. Each Bitmap field or element is recycled only when non-null and
	 * is then set to null, so a second call, or a call before any load, finds nulls and skips
	 * every recycle. A reference to one of these bitmaps copied out of Res elsewhere still points
	 * to a recycled bitmap, and Android throws if such a bitmap is drawn.
	 */
	public static final void releaseFixCommonRe()
	{
		// The element loop runs before the array is nulled because dropping only the array
		// reference would leave each bitmap's pixel memory to the garbage collector instead of
		// freeing it at once with recycle().
		if(Res.common_frame_bmp != null)
		{
			for(int i = 0;i<Res.common_frame_bmp.length;i++)
			{
				if(Res.common_frame_bmp[i] != null)
				{
					Res.common_frame_bmp[i].recycle();
					Res.common_frame_bmp[i] = null;
				}
			}
			Res.common_frame_bmp = null;
		}
		if(Res.common_num_bmp != null)
		{
			for(int i = 0;i<Res.common_num_bmp.length;i++)
			{
				if(Res.common_num_bmp[i] != null)
				{
					Res.common_num_bmp[i].recycle();
					Res.common_num_bmp[i] = null;
				}
			}
			Res.common_num_bmp = null;
		}
		
		// Drawables need no recycle, so this field and the following png fields are simply
		// dereferenced.
		Res.common_share_icon_png = null;

		Res.common_share_release_png = null;
		Res.common_share_sms_png = null;
		Res.common_smallclose_png = null;
		Res.common_yes_png = null;
		// Same null-check, recycle, null pattern for a single bitmap; the check keeps a repeated
		// release from calling recycle on a null field.
		if(Res.common_loading_bmp != null)
		{
			Res.common_loading_bmp.recycle();
			Res.common_loading_bmp = null;
		}
		Res.common_loading_bg_png = null;

		if(Res.common_login_icon_bmp != null)
		{
			for(int i = 0;i<Res.common_login_icon_bmp.length;i++)
			{
				if(Res.common_login_icon_bmp[i] != null)
				{
					Res.common_login_icon_bmp[i].recycle();
					Res.common_login_icon_bmp[i] = null;
				}
			}
			Res.common_login_icon_bmp = null;
		}
		
		Res.common_btn_bind_png = null;
		
		Res.common_success_ball_png = null;
		Res.common_success_paper_png = null;
		Res.common_success_strip_png = null;
		Res.common_success_word_png = null;
		
		Res.common_btn_edit_png = null;

		Res.common_btn_join_png = null;
	}
	//////////////////////////其他公共资源的加载释放////////////////////////
	public static final void loadOtherCommonRes(Resources res)
	{	
		// Loads the shared group that the fight demo drops and switchFromFightDemo reloads. Each
		// doll part (hair, head, body, weapon, jewelry) is kept as a pair indexed 0 and 1: index 0
		// reads the common_doll_boy_* resources and index 1 the common_doll_girl_* ones. Every
		// part has a Bitmap row from Global.readScaleBmp, which takes a drawable id, a *_cmu raw
		// id and a scale. It also has a short[][][] from Global.readScaleFrm on the *_frm raw id,
		// both at scale 1.0F.
		Res.common_doll_hair_bmp = new Bitmap[2][];
		Res.common_doll_hair_bmp[0] = Global.readScaleBmp(res, R.drawable.common_doll_boy_hair, R.raw.common_doll_boy_hair_cmu, 1.0F);
		Res.common_doll_hair_bmp[1] = Global.readScaleBmp(res, R.drawable.common_doll_girl_hair, R.raw.common_doll_girl_hair_cmu, 1.0F);
		
		// The frame arrays are filled with the same 0/1 index and resource base name as the
		// matching bitmap row above, e.g. common_doll_hair_frm[1] and common_doll_hair_bmp[1] both
		// come from the common_doll_girl_hair resources.
		Res.common_doll_hair_frm = new short[2][][][];
		Res.common_doll_hair_frm[0] = Global.readScaleFrm(res, R.raw.common_doll_boy_hair_frm, 1.0F);
		Res.common_doll_hair_frm[1] = Global.readScaleFrm(res, R.raw.common_doll_girl_hair_frm, 1.0F); 

		Res.common_doll_head_bmp = new Bitmap[2][];
		Res.common_doll_head_bmp[0] = Global.readScaleBmp(res, R.drawable.common_doll_boy_head, R.raw.common_doll_boy_head_cmu, 1.0F);
		Res.common_doll_head_bmp[1] = Global.readScaleBmp(res, R.drawable.common_doll_girl_head, R.raw.common_doll_girl_head_cmu, 1.0F);
		
		Res.common_doll_head_frm = new short[2][][][];
		Res.common_doll_head_frm[0] = Global.readScaleFrm(res, R.raw.common_doll_boy_head_frm, 1.0F);
		Res.common_doll_head_frm[1] = Global.readScaleFrm(res, R.raw.common_doll_girl_head_frm, 1.0F); 
		
		Res.common_doll_body_bmp = new Bitmap[2][];
		Res.common_doll_body_bmp[0] = Global.readScaleBmp(res, R.drawable.common_doll_boy_body, R.raw.common_doll_boy_body_cmu, 1.0F);
		Res.common_doll_body_bmp[1] = Global.readScaleBmp(res, R.drawable.common_doll_girl_body, R.raw.common_doll_girl_body_cmu, 1.0F);
		
		Res.common_doll_body_frm = new short[2][][][];
		Res.common_doll_body_frm[0] = Global.readScaleFrm(res, R.raw.common_doll_boy_body_frm, 1.0F);
		Res.common_doll_body_frm[1] = Global.readScaleFrm(res, R.raw.common_doll_girl_body_frm, 1.0F); 
		
		Res.common_doll_weapon_bmp = new Bitmap[2][];
		Res.common_doll_weapon_bmp[0] = Global.readScaleBmp(res, R.drawable.common_doll_boy_weapon, R.raw.common_doll_boy_weapon_cmu, 1.0F);
		Res.common_doll_weapon_bmp[1] = Global.readScaleBmp(res, R.drawable.common_doll_girl_weapon, R.raw.common_doll_girl_weapon_cmu, 1.0F);
		
		Res.common_doll_weapon_frm = new short[2][][][];
		Res.common_doll_weapon_frm[0] = Global.readScaleFrm(res, R.raw.common_doll_boy_weapon_frm, 1.0F);
		Res.common_doll_weapon_frm[1] = Global.readScaleFrm(res, R.raw.common_doll_girl_weapon_frm, 1.0F); 
		
		Res.common_doll_jewelry_bmp = new Bitmap[2][];
		Res.common_doll_jewelry_bmp[0] = Global.readScaleBmp(res, R.drawable.common_doll_boy_jewelry, R.raw.common_doll_boy_jewelry_cmu, 1.0F);
		Res.common_doll_jewelry_bmp[1] = Global.readScaleBmp(res, R.drawable.common_doll_girl_jewelry, R.raw.common_doll_girl_jewelry_cmu, 1.0F);
		
		Res.common_doll_jewelry_frm = new short[2][][][];
		Res.common_doll_jewelry_frm[0] = Global.readScaleFrm(res, R.raw.common_doll_boy_jewelry_frm, 1.0F);
		Res.common_doll_jewelry_frm[1] = Global.readScaleFrm(res, R.raw.common_doll_girl_jewelry_frm, 1.0F); 
		
		// From here on the group is ordinary single images and flat arrays, loaded with the same
		// Global helpers as the fixed common group.
		Res.common_item_skill_bmp = Global.loadBitmapImage(res, R.drawable.common_item_skill);
		
		Res.common_icon_bmp = new Bitmap[3];
		Res.common_icon_bmp[0] = Global.loadBitmapImage(res, R.drawable.common_icon_0);
		Res.common_icon_bmp[1] = Global.loadBitmapImage(res, R.drawable.common_icon_1);
		Res.common_icon_bmp[2] = Global.loadBitmapImage(res, R.drawable.common_icon_2);
		
		Res.common_no_png = Global.loadDrawableImage(res, R.drawable.common_no);
		Res.common_btn_back_png = Global.loadDrawableImage(res, R.drawable.common_btn_back);
		Res.common_btn_close_png = Global.loadDrawableImage(res, R.drawable.common_btn_close);
		Res.common_bigclose_png = Global.loadDrawableImage(res, R.drawable.common_bigclose);
		// Six prepaid button Drawables, indices 0 to 5. Like the other png arrays they are
		// released by nulling the whole array.
		Res.common_btn_prepaid_png = new Drawable[6];
		Res.common_btn_prepaid_png[0] = Global.loadDrawableImage(res, R.drawable.common_btn_prepaid_0);
		Res.common_btn_prepaid_png[1] = Global.loadDrawableImage(res, R.drawable.common_btn_prepaid_1);
		Res.common_btn_prepaid_png[2] = Global.loadDrawableImage(res, R.drawable.common_btn_prepaid_2);
		Res.common_btn_prepaid_png[3] = Global.loadDrawableImage(res, R.drawable.common_btn_prepaid_3);
		Res.common_btn_prepaid_png[4] = Global.loadDrawableImage(res, R.drawable.common_btn_prepaid_4);
		Res.common_btn_prepaid_png[5] = Global.loadDrawableImage(res, R.drawable.common_btn_prepaid_5);
		Res.common_btn_acceptaward_png = Global.loadDrawableImage(res, R.drawable.common_btn_acceptaward);
		Res.common_fightani_png = new Drawable[8];
		Res.common_fightani_png[0] = Global.loadDrawableImage(res, R.drawable.common_fightani_0);
		Res.common_fightani_png[1] = Global.loadDrawableImage(res, R.drawable.common_fightani_1);
		Res.common_fightani_png[2] = Global.loadDrawableImage(res, R.drawable.common_fightani_2);
		Res.common_fightani_png[3] = Global.loadDrawableImage(res, R.drawable.common_fightani_3);
		Res.common_fightani_png[4] = Global.loadDrawableImage(res, R.drawable.common_fightani_4);
		Res.common_fightani_png[5] = Global.loadDrawableImage(res, R.drawable.common_fightani_5);
		Res.common_fightani_png[6] = Global.loadDrawableImage(res, R.drawable.common_fightani_6);
		Res.common_fightani_png[7] = Global.loadDrawableImage(res, R.drawable.common_fightani_7);
		

		// Seven float icon bitmaps. These and the six bird bitmaps below are Bitmaps, so
		// releaseOtherCommonRes walks them element by element.
		Res.common_float_icon_bmp = new Bitmap[7];
		Res.common_float_icon_bmp[0] = Global.loadBitmapImage(res, R.drawable.common_float_icon_0);
		Res.common_float_icon_bmp[1] = Global.loadBitmapImage(res, R.drawable.common_float_icon_1);
		Res.common_float_icon_bmp[2] = Global.loadBitmapImage(res, R.drawable.common_float_icon_2);
		Res.common_float_icon_bmp[3] = Global.loadBitmapImage(res, R.drawable.common_float_icon_3);
		Res.common_float_icon_bmp[4] = Global.loadBitmapImage(res, R.drawable.common_float_icon_4);
		Res.common_float_icon_bmp[5] = Global.loadBitmapImage(res, R.drawable.common_float_icon_5);
		Res.common_float_icon_bmp[6] = Global.loadBitmapImage(res, R.drawable.common_float_icon_6);
		
		Res.common_coin_bmp = Global.loadBitmapImage(res, R.drawable.common_coin);
		
		Res.common_banner_event_png = Global.loadDrawableImage(res, R.drawable.common_banner_event);
		Res.common_banner_encounter_png = Global.loadDrawableImage(res, R.drawable.common_banner_encounter);
		
		Res.common_bird_bmp = new Bitmap[6];
		Res.common_bird_bmp[0] = Global.loadBitmapImage(res, R.drawable.common_bird_0);
		Res.common_bird_bmp[1] = Global.loadBitmapImage(res, R.drawable.common_bird_1);
		Res.common_bird_bmp[2] = Global.loadBitmapImage(res, R.drawable.common_bird_2);
		Res.common_bird_bmp[3] = Global.loadBitmapImage(res, R.drawable.common_bird_3);
		Res.common_bird_bmp[4] = Global.loadBitmapImage(res, R.drawable.common_bird_4);
		Res.common_bird_bmp[5] = Global.loadBitmapImage(res, R.drawable.common_bird_5);
		
		Res.common_btn_addfriend_png = Global.loadDrawableImage(res, R.drawable.common_btn_addfriend);
		Res.common_btn_detail_png = Global.loadDrawableImage(res, R.drawable.common_btn_detail);
		Res.common_btn_weibo_png = Global.loadDrawableImage(res, R.drawable.common_btn_weibo);
		Res.common_btn_friend_png = Global.loadDrawableImage(res, R.drawable.common_btn_friend);
		Res.common_title_frame_png = Global.loadDrawableImage(res, R.drawable.common_title_frame);
		
		Res.common_diamond_png = Global.loadDrawableImage(res, R.drawable.common_diamond);
		Res.common_plus_bmp = Global.loadBitmapImage(res, R.drawable.common_plus);

		Res.common_lock_png = Global.loadDrawableImage(res, R.drawable.common_lock);
		
		Res.common_icon_progress_png = new Drawable[2];
		Res.common_icon_progress_png[0] = Global.loadDrawableImage(res, R.drawable.common_icon_progress_0);
		Res.common_icon_progress_png[1] = Global.loadDrawableImage(res, R.drawable.common_icon_progress_1);
		
		// Eight common_dlg_icon Drawables, indices 0 to 7; the whole array is dropped on release
		// with no per-element work.
		Res.common_dlg_icon_png = new Drawable[8];
		Res.common_dlg_icon_png[0] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_0);
		Res.common_dlg_icon_png[1] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_1);
		Res.common_dlg_icon_png[2] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_2);
		Res.common_dlg_icon_png[3] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_3);
		Res.common_dlg_icon_png[4] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_4);
		Res.common_dlg_icon_png[5] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_5);
		Res.common_dlg_icon_png[6] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_6);
		Res.common_dlg_icon_png[7] = Global.loadDrawableImage(res, R.drawable.common_dlg_icon_7);
		
		Res.common_btn_sendgift_png = Global.loadDrawableImage(res, R.drawable.common_btn_sendgift);
		Res.common_btn_buy_png = Global.loadDrawableImage(res, R.drawable.common_btn_buy);
		Res.common_btn_sale_png = Global.loadDrawableImage(res, R.drawable.common_btn_sale);
		Res.common_btn_destroy_png = Global.loadDrawableImage(res, R.drawable.common_btn_destroy);
		Res.common_btn_levelup_png = Global.loadDrawableImage(res, R.drawable.common_btn_levelup);
		
		Res.common_btn_recoin_png= Global.loadDrawableImage(res, R.drawable.common_btn_recoin);
		Res.common_btn_supply_png= Global.loadDrawableImage(res, R.drawable.common_btn_supply);
		
		Res.common_weibohead_bmp = Global.loadBitmapImage(res, R.drawable.common_weibohead);
		
		Res.common_gift_bmp = Global.loadBitmapImage(res, R.drawable.common_gift);
	}
	
	/**
	 * Reverses loadOtherCommonRes. Nested Bitmap[][] rows are freed two levels deep: each non-null
	 * cell is recycled, then each row is nulled, then the outer array. The short frame arrays hold
	 * no native memory and are only dereferenced. Nulls are checked at every level, so the method
	 * can run after a partial load or after a previous release.
	 */
	public static final void releaseOtherCommonRes()
	{
		// The outer loop is over the two 0/1 rows and the inner loop over however many bitmaps
		// readScaleBmp returned for that row, so this release does not depend on the row length.
		if(Res.common_doll_hair_bmp != null)
		{
			for(int i = 0;i<Res.common_doll_hair_bmp.length;i++)
			{
				if(Res.common_doll_hair_bmp[i] != null)
				{
					for(int j = 0; j<Res.common_doll_hair_bmp[i].length;j++)
					{
						if(Res.common_doll_hair_bmp[i][j] != null)
						{
							Res.common_doll_hair_bmp[i][j].recycle();
							Res.common_doll_hair_bmp[i][j] = null;
						}
					}
					// Nulling the row after its cells also drops the row array itself; a null row
					// is skipped by the check above.
					Res.common_doll_hair_bmp[i] = null;
				}
			}
			Res.common_doll_hair_bmp = null;
		}
		// The frame arrays are plain Java shorts, so dropping the reference is enough.
		Res.common_doll_hair_frm = null;
		
		if(Res.common_doll_head_bmp != null)
		{
			for(int i = 0;i<Res.common_doll_head_bmp.length;i++)
			{
				if(Res.common_doll_head_bmp[i] != null)
				{
					for(int j = 0; j<Res.common_doll_head_bmp[i].length;j++)
					{
						if(Res.common_doll_head_bmp[i][j] != null)
						{
							Res.common_doll_head_bmp[i][j].recycle();
							Res.common_doll_head_bmp[i][j] = null;
						}
					}
					Res.common_doll_head_bmp[i] = null;
				}
			}
			Res.common_doll_head_bmp = null;
		}
		Res.common_doll_head_frm = null;
		
		if(Res.common_doll_body_bmp != null)
		{
			for(int i = 0;i<Res.common_doll_body_bmp.length;i++)
			{
				if(Res.common_doll_body_bmp[i] != null)
				{
					for(int j = 0; j<Res.common_doll_body_bmp[i].length;j++)
					{
						if(Res.common_doll_body_bmp[i][j] != null)
						{
							Res.common_doll_body_bmp[i][j].recycle();
							Res.common_doll_body_bmp[i][j] = null;
						}
					}
					Res.common_doll_body_bmp[i] = null;
				}
			}
			Res.common_doll_body_bmp = null;
		}
		Res.common_doll_body_frm = null;
		
		if(Res.common_doll_weapon_bmp != null)
		{
			for(int i = 0;i<Res.common_doll_weapon_bmp.length;i++)
			{
				if(Res.common_doll_weapon_bmp[i] != null)
				{
					for(int j = 0; j<Res.common_doll_weapon_bmp[i].length;j++)
					{
						if(Res.common_doll_weapon_bmp[i][j] != null)
						{
							Res.common_doll_weapon_bmp[i][j].recycle();
							Res.common_doll_weapon_bmp[i][j] = null;
						}
					}
					Res.common_doll_weapon_bmp[i] = null;
				}
			}
			Res.common_doll_weapon_bmp = null;
		}
		Res.common_doll_weapon_frm = null;
		
		if(Res.common_doll_jewelry_bmp != null)
		{
			for(int i = 0;i<Res.common_doll_jewelry_bmp.length;i++)
			{
				if(Res.common_doll_jewelry_bmp[i] != null)
				{
					for(int j = 0; j<Res.common_doll_jewelry_bmp[i].length;j++)
					{
						if(Res.common_doll_jewelry_bmp[i][j] != null)
						{
							Res.common_doll_jewelry_bmp[i][j].recycle();
							Res.common_doll_jewelry_bmp[i][j] = null;
						}
					}
					Res.common_doll_jewelry_bmp[i] = null;
				}
			}
			Res.common_doll_jewelry_bmp = null;
		}
		Res.common_doll_jewelry_frm = null;
		
		// The single Bitmap fields in this group (item skill, coin, plus, weibohead, gift) each
		// use the null-check, recycle, null sequence.
		if(Res.common_item_skill_bmp != null)
		{
			Res.common_item_skill_bmp.recycle();
			Res.common_item_skill_bmp = null;
		}
		
		if(Res.common_icon_bmp != null)
		{
			for(int i = 0;i<Res.common_icon_bmp.length;i++)
			{
				if(Res.common_icon_bmp[i] != null)
				{
					Res.common_icon_bmp[i].recycle();
					Res.common_icon_bmp[i] = null;
				}
			}
			Res.common_icon_bmp = null;
		}
		
		// Drawable fields and arrays from loadOtherCommonRes are only dereferenced, roughly in the
		// order they were loaded.
		Res.common_no_png = null;
		Res.common_btn_back_png = null;
		Res.common_btn_close_png = null;
		Res.common_bigclose_png = null;
		Res.common_btn_prepaid_png = null;
		Res.common_btn_acceptaward_png = null;
		Res.common_fightani_png = null;
		
		if(Res.common_float_icon_bmp != null)
		{
			for(int i = 0;i<Res.common_float_icon_bmp.length;i++)
			{
				if(Res.common_float_icon_bmp[i] != null)
				{
					Res.common_float_icon_bmp[i].recycle();
					Res.common_float_icon_bmp[i] = null;
				}
			}
			Res.common_float_icon_bmp = null;
		}
		
		if(Res.common_coin_bmp != null)
		{
			Res.common_coin_bmp.recycle();
			Res.common_coin_bmp = null;
		}

		Res.common_banner_event_png = null;
		Res.common_banner_encounter_png = null;
		
		if(Res.common_bird_bmp != null)
		{
			for(int i = 0;i<Res.common_bird_bmp.length;i++)
			{
				if(Res.common_bird_bmp[i] != null)
				{
					Res.common_bird_bmp[i].recycle();
					Res.common_bird_bmp[i] = null;
				}
			}
			Res.common_bird_bmp = null;
		}
		
		Res.common_btn_addfriend_png = null;
		Res.common_btn_detail_png = null;
		Res.common_btn_weibo_png = null;
		Res.common_btn_friend_png = null;
		Res.common_title_frame_png = null;
		Res.common_diamond_png = null;

		if(Res.common_plus_bmp != null)
		{
			Res.common_plus_bmp.recycle();
			Res.common_plus_bmp = null;
		}

		Res.common_lock_png = null;
		
		Res.common_icon_progress_png = null;
		
		Res.common_dlg_icon_png = null;
		
		Res.common_btn_sendgift_png = null;
		Res.common_btn_buy_png = null;
		Res.common_btn_sale_png = null;
		Res.common_btn_destroy_png = null;
		Res.common_btn_levelup_png = null;
		
		Res.common_btn_recoin_png = null;
		Res.common_btn_supply_png = null;
		
		if(Res.common_weibohead_bmp != null)
		{
			Res.common_weibohead_bmp.recycle();
			Res.common_weibohead_bmp = null;
		}
		if(Res.common_gift_bmp != null)
		{
			Res.common_gift_bmp.recycle();
			Res.common_gift_bmp = null;
		}
		
	}
	
	//////////////////////////multi资源加载释放////////////////////////
	public static final void loadMultiRes(Resources res)
	{	
		// Loads the multi group, which switchToFightDemo releases and switchFromFightDemo reloads
		// before the other common group. On the -1 path of switchUIRes it runs between the fixed
		// and other common loads. It is mostly Drawables, plus three single Bitmaps (guide arrow,
		// con img, bg) and the 2 by 2 multi_head_bmp grid.
		Res.multi_stick_bg_png = Global.loadDrawableImage(res, R.drawable.multi_stick_bg);
		// Array sizes here and in the other multi arrays (arrow 5, headframe 5, btnword 2, frame
		// 4, stick 5, wage icon 3) equal the highest index assigned plus one.
		Res.multi_iconbg_png = new Drawable[3];
		Res.multi_iconbg_png[0] = Global.loadDrawableImage(res, R.drawable.multi_iconbg_0);
		Res.multi_iconbg_png[1] = Global.loadDrawableImage(res, R.drawable.multi_iconbg_1);
		Res.multi_iconbg_png[2] = Global.loadDrawableImage(res, R.drawable.multi_iconbg_2);
		
		Res.multi_arrow_png = new Drawable[5];
		Res.multi_arrow_png[0] = Global.loadDrawableImage(res, R.drawable.multi_arrow_0);
		Res.multi_arrow_png[1] = Global.loadDrawableImage(res, R.drawable.multi_arrow_1);
		Res.multi_arrow_png[2] = Global.loadDrawableImage(res, R.drawable.multi_arrow_2);
		Res.multi_arrow_png[3] = Global.loadDrawableImage(res, R.drawable.multi_arrow_3);
		Res.multi_arrow_png[4] = Global.loadDrawableImage(res, R.drawable.multi_arrow_4);
		
		Res.multi_guide_arrow_bmp = Global.loadBitmapImage(res, R.drawable.multi_guide_arrow);
		
		Res.multi_crown_png = Global.loadDrawableImage(res, R.drawable.multi_crown);
		
		Res.multi_headframe_png = new Drawable[5];
		Res.multi_headframe_png[0] = Global.loadDrawableImage(res, R.drawable.multi_headframe_0);
		Res.multi_headframe_png[1] = Global.loadDrawableImage(res, R.drawable.multi_headframe_1);
		Res.multi_headframe_png[2] = Global.loadDrawableImage(res, R.drawable.multi_headframe_2);
		Res.multi_headframe_png[3] = Global.loadDrawableImage(res, R.drawable.multi_headframe_3);
		Res.multi_headframe_png[4] = Global.loadDrawableImage(res, R.drawable.multi_headframe_4);
		
		Res.multi_money_png = Global.loadDrawableImage(res, R.drawable.multi_money);
		
		Res.multi_config_png = Global.loadDrawableImage(res, R.drawable.multi_config);
		Res.multi_help_png = Global.loadDrawableImage(res, R.drawable.multi_help);
		Res.multi_btn_base_png = Global.loadDrawableImage(res, R.drawable.multi_btn_base);
		Res.multi_btnword_png = new Drawable[2];
		Res.multi_btnword_png[0] = Global.loadDrawableImage(res, R.drawable.multi_btnword_0);
		Res.multi_btnword_png[1] = Global.loadDrawableImage(res, R.drawable.multi_btnword_1);
		
		Res.multi_frame_png = new Drawable[4];
		Res.multi_frame_png[0] = Global.loadDrawableImage(res, R.drawable.multi_frame_0);
		Res.multi_frame_png[1] = Global.loadDrawableImage(res, R.drawable.multi_frame_1);
		Res.multi_frame_png[2] = Global.loadDrawableImage(res, R.drawable.multi_frame_2);
		Res.multi_frame_png[3] = Global.loadDrawableImage(res, R.drawable.multi_frame_3);
		
		Res.multi_btn_confirm_png = Global.loadDrawableImage(res, R.drawable.multi_btn_comfirm);
		Res.multi_btn_riffle_png = Global.loadDrawableImage(res, R.drawable.multi_btn_riffle);
		
		Res.multi_con_img_bmp = Global.loadBitmapImage(res, R.drawable.multi_con_img);
		
		Res.multi_searchframe_png = Global.loadDrawableImage(res, R.drawable.multi_searchframe);
		Res.multi_searchbtn_png = Global.loadDrawableImage(res, R.drawable.multi_searchbtn);
		Res.multi_btn_refresh_png = Global.loadDrawableImage(res, R.drawable.multi_btn_refresh);
		Res.multi_btn_watch_png = Global.loadDrawableImage(res, R.drawable.multi_btn_watch);
		Res.multi_bg_bmp = Global.loadBitmapImage(res, R.drawable.multi_bg);
		Res.multi_stick_png = new Drawable[5];
		Res.multi_stick_png[0] = Global.loadDrawableImage(res, R.drawable.multi_stick_0);
		Res.multi_stick_png[1] = Global.loadDrawableImage(res, R.drawable.multi_stick_1);
		Res.multi_stick_png[2] = Global.loadDrawableImage(res, R.drawable.multi_stick_2);
		Res.multi_stick_png[3] = Global.loadDrawableImage(res, R.drawable.multi_stick_3);
		Res.multi_stick_png[4] = Global.loadDrawableImage(res, R.drawable.multi_stick_4);
		
		Res.multi_iconframe_png = Global.loadDrawableImage(res, R.drawable.multi_iconframe);
		
		// A fixed 2 by 2 grid whose cell [i][j] comes from multi_head_i_j, e.g. [1][0] from
		// multi_head_1_0. Unlike the doll rows, both dimensions are allocated here, so each row
		// exists before its cells are assigned.
		Res.multi_head_bmp = new Bitmap[2][2];
		Res.multi_head_bmp[0][0] = Global.loadBitmapImage(res, R.drawable.multi_head_0_0);
		Res.multi_head_bmp[0][1] = Global.loadBitmapImage(res, R.drawable.multi_head_0_1);
		Res.multi_head_bmp[1][0] = Global.loadBitmapImage(res, R.drawable.multi_head_1_0);
		Res.multi_head_bmp[1][1] = Global.loadBitmapImage(res, R.drawable.multi_head_1_1);
		Res.multi_wage_icon_png = new Drawable[3];
		Res.multi_wage_icon_png[0] = Global.loadDrawableImage(res, R.drawable.multi_wage_icon_0);
		Res.multi_wage_icon_png[1] = Global.loadDrawableImage(res, R.drawable.multi_wage_icon_1);
		Res.multi_wage_icon_png[2] = Global.loadDrawableImage(res, R.drawable.multi_wage_icon_2);
	}
	
	/**
	 * Reverses loadMultiRes: the three single Bitmaps and the 2 by 2 head grid are recycled, and
	 * everything else is a Drawable that is only set to null.
	 */
	public static final void releaseMultiRes()
	{
		Res.multi_stick_bg_png = null;
		
		Res.multi_iconbg_png = null;
		
		Res.multi_arrow_png = null;
		
		if(Res.multi_guide_arrow_bmp != null)
		{
			Res.multi_guide_arrow_bmp.recycle();
			Res.multi_guide_arrow_bmp = null;
		}
		
		Res.multi_crown_png  = null;
		
		Res.multi_headframe_png = null;
		
		Res.multi_money_png = null;
		
		Res.multi_config_png = null;

		Res.multi_help_png = null;

		Res.multi_btn_base_png = null;

		Res.multi_btnword_png = null;
		
		Res.multi_frame_png = null;
		
		Res.multi_btn_confirm_png = null;
		Res.multi_btn_riffle_png = null;
		
		if(Res.multi_con_img_bmp != null)
		{
			Res.multi_con_img_bmp.recycle();
			Res.multi_con_img_bmp = null;
		}
		
		Res.multi_searchframe_png = null;
		Res.multi_searchbtn_png = null;
		Res.multi_btn_refresh_png = null;
		Res.multi_btn_watch_png = null;
		
		if(Res.multi_bg_bmp != null)
		{
			Res.multi_bg_bmp.recycle();
			Res.multi_bg_bmp = null;
		}
		
		Res.multi_stick_png = null;
		
		Res.multi_iconframe_png = null;
		
		// Same two-level walk as the doll rows, over two rows of two bitmaps each, giving four
		// recycle calls after a full load.
		if(Res.multi_head_bmp != null)
		{
			for(int i = 0;i<Res.multi_head_bmp.length;i++)
			{
				if(Res.multi_head_bmp[i] != null)
				{
					for(int j = 0; j<Res.multi_head_bmp[i].length;j++)
					{
						if(Res.multi_head_bmp[i][j] != null)
						{
							Res.multi_head_bmp[i][j].recycle();
							Res.multi_head_bmp[i][j] = null;
						}
					}
					Res.multi_head_bmp[i] = null;
				}
			}
			Res.multi_head_bmp = null;
		}
		
		Res.multi_wage_icon_png = null;
	}

	//////////////////////////切换ui描述里面需要的资源////////////////////////
	public static final void switchUIRes(Resources res,int srcLabel,int desLabel)
	{
		// The log line runs before the early return, so every call is logged with both labels
		// turned into names by Common.getUIName, even when nothing is switched.
		Log.e("StreetFights","Class:**SwitchRes** switchUIRes() srcLabel="+Common.getUIName(srcLabel)+",desLabel="+Common.getUIName(desLabel));
		// 8 and 9 share CorpRes, so switching between them keeps the loaded resources
		if(srcLabel == desLabel || ((srcLabel == 8||srcLabel==9) && (desLabel == 8||desLabel==9)) )
		{
			// Returning here keeps the current screen group loaded with no release and no load;
			// for example 8 to 8 stops here. By contrast, 6 to 8 goes on to release every screen
			// group and load CorpRes.
			return;
		}
		
		//logo
		LogoRes.release();
		//title
		TitleRes.release();
		//web
		YDMenuRes.release();
		//版本选择
		SelectVersionRes.release();
		//选择角色人物
		SelectUserRes.release();
		//创建角色人物
		CreateUserRes.release();
		//主街道
		StreetRes.release();
		//打斗界面
		CombatRes.release();
		//工会
		CorpRes.release();
		//微博
		WeiboRes.release();
		//游戏指引
		GuideRes.release();
		
		// -1: first start, the common resources are not loaded yet
		if(srcLabel == -1)
		{

			// Only a source label of -1 loads the three shared groups, in the order fixed, multi,
			// other; every other source assumes they are already in Res. The loaders assign new
			// objects without releasing old ones, so -1 should only be passed while the groups are
			// not loaded. switchFromFightDemo passes -100, which skips this block, after reloading
			// multi and other common itself.
			loadFixCommonRes(res);
			loadMultiRes(res);
			loadOtherCommonRes(res);
		}
		// Every screen group was released above before this load, so the old and new screen groups
		// are never held together. Only labels 0 to 9, 11 and 12 load a group; any other label,
		// such as 10, ends the switch with no screen group loaded.
		switch(desLabel)
		{
		case 0:
			LogoRes.load(res);
			break;
		case 1:
			TitleRes.load(res);
			break;
		case 2:
			YDMenuRes.load(res);
			break;
		case 3:
			SelectVersionRes.load(res);
			break;
		case 4:
			SelectUserRes.load(res);
			break;
		case 5:
			CreateUserRes.load(res);
			break;
		case 6:
			StreetRes.load(res);
			break;
		case 7:
			CombatRes.load(res);
			break;
		case 8:
		case 9:
			CorpRes.load(res);
			break;
		case 11:
			WeiboRes.load(res);
			break;
		case 12:
			GuideRes.load(res);
			break;
		}
	}
	
	//////////////////////////切换wnd描述里面需要的资源////////////////////////
	public static final void switchWndRes(Resources res,int desLabel)
	{		
		//成就UI
		AchievementRes.release();
		//配置UI
		ConfigRes.release();
		//格斗大赛UI
		ContestRes.release();
		//FateUI 随缘乐出现时的UI
		FateRes.release();
		//FriendUI
		FriendRes.release();
		//LuckyDrawUI 抽奖乐UI
		LuckyDrawRes.release();
		//Market商场UI
		MarketRes.release();
		//SellMessageBox出售道具确认
		MessageRes.release();
		//MissionUI
		MissionRes.release();
		//PKCelebrity 
		PKCelebrityRes.release();
		//RankingUI 排行榜UI
		RankingRes.release();
		//SelectTenddency
		SelectTendencyRes.release();
		//SendMessage
		SendMsgRes.release();
		//SecondTrade
		SecondTradeRes.release();
		//SecondFight UI
		SecondFightRes.release();
		//SecondAttributeUI
		SecondInfoRes.release();
		//StoreUI
		StoreRes.release();
		//StreetList
		StreetListRes.release();
		//User
		UserRes.release();
		//MissionDetail
		MissionDetailRes.release();
		//LoginAward
		LoginAwardRes.release();
		// There is no same-label check here, so switching to the window already shown releases its
		// group and loads it again. Every window group is released first, so only the group chosen
		// below is loaded after the call, and labels with no case leave none. The case labels are
		// not contiguous: 13 to 28, 32 to 35, 43 and 44.
		switch(desLabel)
		{
		case 13:
			ConfigRes.load(res);
			break;
		case 14:
			UserRes.load(res);
			break;
		case 15:
			MissionRes.load(res);
			break;
		case 16:
			MessageRes.load(res);
			break;
		case 17:
			RankingRes.load(res);
			break;
		case 18:
			AchievementRes.load(res);
			break;
		case 19:
			StoreRes.load(res);
			break;
		case 20:
			FateRes.load(res);
			break;
		case 21:
			FriendRes.load(res);
			break;
		case 22:
			SecondTradeRes.load(res);
			break;
		case 23:
			SecondFightRes.load(res);
			break;
		case 24:
			SecondInfoRes.load(res);
			break;
		case 25:
			StreetListRes.load(res);
			break;
		case 26:
			MarketRes.load(res);
			break;
		case 27:
			ContestRes.load(res);
			break;
		case 28:
			PKCelebrityRes.load(res);
			break;
		// A second label that loads UserRes, the same group as case 14.
		case 32:
			UserRes.load(res);
			break;
		case 33:
			SendMsgRes.load(res);
			break;
		case 34:
			SelectTendencyRes.load(res);
			break;
		case 35:
			LuckyDrawRes.load(res);
			break;
		case 43:
			MissionDetailRes.load(res);
			break;
		case 44:
			LoginAwardRes.load(res);
			break;
		}
	}
	//////////////////////////释放所有界面描述刚才加载的资源////////////////////////
	public static final void releaseUIRes()
	{
		//logo
		LogoRes.release();
		//title
		TitleRes.release();
		//web
		YDMenuRes.release();
		//版本选择
		SelectVersionRes.release();
		//选择角色人物
		SelectUserRes.release();
		//创建角色人物
		CreateUserRes.release();
		//主街道
		StreetRes.release();
		//打斗界面
		CombatRes.release();
		//工会
		CorpRes.release();
		//微博
		WeiboRes.release();
		//游戏指引
		GuideRes.release();
	}
	//////////////////////////释放所有窗口描述刚才加载的资源////////////////////////
	public static final void releaseWndRes()
	{
		//成就UI
		AchievementRes.release();
		//配置UI
		ConfigRes.release();
		//格斗大赛UI
		ContestRes.release();
		//FateUI 随缘乐出现时的UI
		FateRes.release();
		//FriendUI
		FriendRes.release();
		//LuckyDrawUI 抽奖乐UI
		LuckyDrawRes.release();
		//Market商场UI
		MarketRes.release();
		//SellMessageBox出售道具确认
		MessageRes.release();
		//MissionUI
		MissionRes.release();
		//PKCelebrity 
		PKCelebrityRes.release();
		//RankingUI 排行榜UI
		RankingRes.release();
		//SelectTenddency
		SelectTendencyRes.release();
		//SendMessage
		SendMsgRes.release();
		//SecondTrade
		SecondTradeRes.release();
		//SecondFight UI
		SecondFightRes.release();
		//SecondAttributeUI
		SecondInfoRes.release();
		//StoreUI
		StoreRes.release();
		//StreetList
		StreetListRes.release();
		//User
		UserRes.release();
		//MissionDetail
		MissionDetailRes.release();
		//LoginAward
		LoginAwardRes.release();
	}
	
	//////////////////////////切换成战斗DEMO////////////////////////
	public static final void switchToFightDemo(Resources res,int themeIndex)
	{
		// Release order is screen groups, window groups, other common, then multi. The fixed
		// common group from loadFixCommonRes is left in place, so the return path does not need to
		// reload it.
		releaseUIRes();
		releaseWndRes();
		releaseOtherCommonRes();
		releaseMultiRes();
		// themeIndex is passed through unchanged; FightDemoRes is the only group this method
		// loads.
		FightDemoRes.load(res,themeIndex);
	}
	
	//////////////////////////从战斗DEMO切换出来////////////////////////
	public static final void switchFromFightDemo(Resources res,int uiLabel,int wndLabel)
	{
		// The demo group is released first, then multi and other common are loaded here. This is
		// needed because switchUIRes loads them only for source -1, and it is called with -100
		// below.
		FightDemoRes.release();
		loadMultiRes(res);
		loadOtherCommonRes(res);
		// The window group is loaded before the screen group. Since switchToFightDemo released
		// every window group, wndLabel picks the one to bring back, and a label with no case
		// leaves none loaded.
		switchWndRes(res,wndLabel);
		// -100 is not -1, so the shared loads are not repeated, and it differs from every screen
		// label handled in switchUIRes, so the early return is skipped and the uiLabel group is
		// loaded fresh. Only a uiLabel of -100 itself would hit the early return and load no
		// screen group.
		switchUIRes(res, -100,uiLabel);
	}
}

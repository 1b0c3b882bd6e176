/*
 * Holds the game's images and sprite data as public static fields, one per screen element or
 * effect, grouped under the Chinese section comments by feature. The class has no initializers or
 * methods, so every field starts as null and stays null until something assigns it, and any reader
 * must cope with null before then. The fields are static and not final, so the process shares one
 * slot per field, and storing a new object replaces it for every reader at once. Names ending in
 * _png are declared as Drawable and names ending in _bmp as Bitmap.
 */
package com.syribex.game.res;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.data.struct.Struct_SpriteRes;

/**
 * No instance is needed. With no constructor declared, Java supplies a public no-argument one, but
 * such an object carries no state of its own because every field is static.
 */
public class Res {
    /** 启动Logo */
    public static Drawable logo_logo_png;
    public static Drawable logo_sina_png;
    /**
     * Array fields get no length here. The size is whatever array is stored later, so loops should
     * go by its length rather than a fixed count, and the field itself may still be null where an
     * element is expected.
     */
    public static Drawable[] logo_yd_png;
    /** 游动菜单 */
    public static Drawable ydmenu_bg_png;
    public static Drawable ydmenu_frame_png;
    public static Drawable ydmenu_fire_png;
    public static Drawable ydmenu_gamename_png;
    public static Drawable ydmenu_word_png;
    public static Drawable[] ydmenu_page_png;
    public static Drawable[] ydmenu_config_png;
    /** 公共 */
    public static Drawable title_bg_png;
    public static Drawable selectuser_bg_png;
    public static Drawable selectuser_frame_png;
    public static Drawable[] selectuser_btn_png;
    public static Drawable[] selectuser_icon_png;
    public static Drawable selectversion_bg_png;
    public static Drawable selectversion_title_png;
    public static Drawable[] selectversion_btn_png;
    public static Drawable createuser_bg_png;
    public static Drawable[] createuser_button_png;
    public static Drawable[] createuser_frame_png;
    public static Drawable createuser_gamename_png;
    public static Drawable[] createuser_cloud_png;
    public static Drawable[] createuser_inputnick_png;
    public static Drawable createuser_con_word_png;
    public static Drawable createuser_fire_png;
    /**
     * Being static, one Drawable instance is shared by every screen that reads this field. Its
     * bounds and alpha are state on that instance, so each draw should call setBounds first. An
     * alpha change made by one caller also carries over to every other caller until it is set
     * back.
     */
    public static Drawable common_diamond_png;
    public static Drawable common_no_png;
    public static Drawable common_yes_png;
    public static Drawable common_lock_png;
    public static Drawable common_title_frame_png;
    public static Drawable[] common_dlg_icon_png;
    public static Drawable[] common_icon_progress_png;
    public static Drawable weibo_upbar_icon_png;
    public static Drawable weibo_upbar_frame_png;
    public static Drawable weibo_downbar_icon_png;
    public static Drawable weibo_downbar_frame_png;

    /***公共资源列表**/
    public static Drawable common_banner_encounter_png;
    public static Drawable common_banner_event_png;
    public static Drawable[] common_share_icon_png;
    public static Drawable common_share_sms_png;
    public static Drawable common_share_release_png;
    public static Drawable common_loading_bg_png;
    public static Drawable common_smallclose_png;
    public static Drawable common_bigclose_png;
    public static Drawable common_btn_back_png;
    public static Drawable[] common_btn_prepaid_png;
    public static Drawable common_btn_buy_png;
    public static Drawable common_btn_recoin_png;
    public static Drawable common_btn_detail_png;
    public static Drawable common_btn_sale_png;
    public static Drawable common_btn_edit_png;
    public static Drawable common_btn_supply_png;
    public static Drawable common_btn_levelup_png;
    public static Drawable common_btn_sendgift_png;
    public static Drawable common_btn_destroy_png;
    public static Drawable common_btn_acceptaward_png;
    public static Drawable common_btn_addfriend_png;
    public static Drawable common_btn_bind_png;
    public static Drawable common_btn_friend_png;
    public static Drawable common_btn_join_png;
    public static Drawable common_btn_close_png;
    public static Drawable common_btn_weibo_png;
    public static Drawable[] common_success_word_png;
    public static Drawable[] common_success_strip_png;
    public static Drawable[] common_success_ball_png;
    public static Drawable[] common_success_paper_png;
    public static Drawable[] common_fightani_png;

    /**
     * A Bitmap is drawn at its own pixel size through Canvas.drawBitmap, unlike the Drawable
     * fields, which draw inside the bounds set on them. Any code can reach this array, so calling
     * recycle() on one of its bitmaps makes every later draw of that entry fail, not just the
     * caller's.
     */
    public static Bitmap[] common_icon_bmp;
    public static Bitmap[] common_num_bmp;
    public static Bitmap common_plus_bmp;
    public static Bitmap common_weibohead_bmp;

    /** 公共动画   */
    public static Bitmap[] common_bird_bmp;
    public static Bitmap[] common_frame_bmp;
    public static Bitmap common_coin_bmp;
    public static Bitmap common_gift_bmp;
    public static Bitmap common_item_skill_bmp;
    public static Bitmap corp_friend_bmp;
    public static Bitmap corp_message_bmp;
    public static Bitmap[] common_login_icon_bmp;
    public static Bitmap common_loading_bmp;
    public static Bitmap[] common_float_icon_bmp;


    /** 配置 */
    public static Drawable[] config_png;
    /** 主页面 */
    public static Drawable fightdemo_bg_png;
    public static Drawable fightDemo_help_png;
    public static Drawable fightDemo_btn_png;
    public static Drawable fightDemo_ready_png;
    public static Drawable fightDemo_go_png;
    public static Bitmap street_bg_bmp; // 客栈背景
    public static Bitmap street_base_bmp; // 客栈底
    public static Bitmap street_empty_bmp; // 客栈空位
    public static Bitmap street_select_bmp; // 客栈选中效果
    public static Bitmap[] street_mainmenu_tip_bmp;

    public static Drawable street_mainmenu_letter_png;
    public static Drawable street_mainmenu_friend_png;
    public static Drawable street_mainmenu_globalinfo_png;

    /**
     * A two-level Bitmap array is an array of row arrays, so each row may differ in length or be
     * null. Check both indexes against the real arrays. For example, use street_house_bmp.length
     * for the row and street_house_bmp[i].length for row i.
     */
    public static Bitmap[][] street_house_bmp; // 客栈小人
    public static Drawable[] street_menu_frame_png;
    public static Drawable[] street_mainmenu_icon_png;
    public static Drawable street_btn_back_png;
    public static Drawable street_btn_stroll_png;
    public static Bitmap[] street_doormenu_icon_bmp;
    public static Drawable street_snow_png;
    public static Drawable street_petal_png;
    /** 证书 */
    public static Drawable achievement_bookmark_png;
    public static Drawable achievement_icon_png;
    /** 背包主页面 */
    public static Drawable[] user_pack_bookmark_png;
    public static Drawable user_skill_bookmark_png;
    public static Drawable user_info_bg_png;
    public static Drawable user_char_bg_png;
    public static Drawable user_icon_png;
    public static Drawable user_char_frame_png;
    public static Drawable[] user_char_icon_png;
    public static Drawable[] user_char_slot_png;

    /** 好友页面 */
    public static Drawable[] friend_bookmark_png;
    public static Drawable friend_detail_arrow_png;
    public static Drawable friend_detail_itemframe_png;
    public static Drawable[] friend_list_btn_png;
    public static Drawable friend_btn_find_png;
    public static Drawable friend_find_frame_png;
    public static Drawable[] friend_word_png;

    /** 寻宝 */
    public static Drawable fate_bg_png;
    public static Drawable fate_bag_png;
    public static Bitmap[] fate_ball_bmp;
    public static Drawable[] fate_wizard_png;

    /** 竞技场 */
    public static Drawable[] combat_bar_png;
    public static Drawable combat_headframe_png;
    public static Drawable combat_shadow_png;
    public static Drawable[] combat_btn_fight_png;
    public static Drawable[] combat_map_png;
    public static Drawable[] combat_title_png;

    /** 排行榜 */
    public static Drawable ranking_bg_png;
    public static Drawable[] ranking_bookmark_png;
    public static Drawable ranking_word_png;
    public static Drawable[] ranking_block_png;

    /** 邮件 */
    public static Drawable message_button_png;
    public static Drawable message_slot_png;
    public static Drawable message_word_png;
    public static Drawable[] message_icon_png;
    public static Drawable[] message_btn_png;
    public static Drawable sendmsg_bg_png;
    public static Drawable sendmsg_receiver_btn_png;
    public static Drawable sendmsg_reply_btn_png;
    public static Drawable sendmsg_send_btn_png;
    public static Drawable sendmsg_sender_btn_png;

    /** 商店 */
    public static Drawable[] store_bookmark_png;
    public static Drawable store_item_frame_png;
    public static Drawable store_btn_detail_png;
    public static Drawable store_item_bg_png;
    public static Drawable store_img_png;
    public static Bitmap[] corp_bg_preview_bmp;
    public static Drawable[] market_btn_png;
    public static Drawable[] market_frame_png;
    public static Drawable[] market_word_png;
    
    /** Contest */
    public static Drawable[] contest_levelframe_png;
    public static Drawable contest_bg_png;
    public static Drawable contest_icon_png;
    public static Drawable contest_button_png; 
    /** 副本 */
    public static Drawable[] mission_icon_png;
    public static Drawable mission_slot_png;
    public static Drawable[] mission_bookmark_png;
    /**
     * This is the only Bitmap field in the mission and street-list group. Its neighbours are all
     * Drawable fields, so it is drawn with drawBitmap and needs no setBounds call.
     */
    public static Bitmap[] streetlist_preview_frame_bmp;
    public static Drawable[] streetlist_icon_png;
    public static Drawable[] streetlist_frame_png;
    public static Drawable[] streetlist_btn_png;
    public static Drawable missiondetail_bg_png;
    public static Drawable[] missiondetail_girl_png;
    public static Drawable[] missiondetail_word_png;
    public static Drawable missiondetail_btn_png;
    public static Drawable missiondetail_icon_done_png;

    /* 多人战 */
    public static Bitmap multi_bg_bmp;
    public static Bitmap multi_guide_arrow_bmp;
    public static Bitmap multi_con_img_bmp;
    public static Drawable[] multi_frame_png;
    public static Drawable multi_btn_riffle_png;
    public static Drawable multi_btn_refresh_png;
    public static Drawable[] multi_arrow_png;
    public static Drawable[] multi_stick_png;
    public static Drawable multi_stick_bg_png;
    public static Drawable multi_btn_confirm_png;
    public static Drawable[] multi_iconbg_png;
    public static Drawable multi_iconframe_png;
    public static Drawable multi_btn_watch_png;
    public static Drawable[] multi_headframe_png;
    public static Drawable[] multi_btnword_png;
    /**
     * Same two-level layout as street_house_bmp. Each multi_head_bmp[i] is its own Bitmap[] and
     * can be replaced or left null without affecting the other rows.
     */
    public static Bitmap[][] multi_head_bmp;
    public static Drawable[] multi_wage_icon_png;
    public static Drawable multi_crown_png;
    public static Drawable multi_config_png;
    public static Drawable multi_money_png;
    public static Drawable multi_help_png;
    public static Drawable multi_btn_base_png;
    public static Drawable multi_searchframe_png;
    public static Drawable multi_searchbtn_png;

    /** 微博 */
    public static Drawable[] weibo_icon_png;
    public static Drawable[] weibo_arrow_png;
    public static Bitmap[] weibo_frame_bmp;

    /** 玩家信息页 */
    public static Drawable[] user_info_birth_png;

    /** 属性分配 */
    public static Drawable selecttendency_btn_minus_png;
    public static Drawable selecttendency_btn_plus_png;
    public static Drawable[] selecttendency_icon_png;
    public static Drawable selecttendency_levelup_png;
    public static Drawable[] selecttendency_word_png;

    /** 技能升级 */
    public static Drawable[] second_fight_introtitle_png;
    public static Drawable[] second_fight_introword_png;
    public static Drawable[] second_fight_btn_png;
    public static Bitmap[] second_fight_frame_bmp;
    public static Drawable[] second_fight_icon_png;
    public static Bitmap[] corp_impress_frame_bmp;
    public static Bitmap[] corp_impress_bmp;
    public static Drawable[] corp_impress_btn_png;
    public static Drawable[] corp_impress_dialog_png;

    /** 内功 */
    public static Drawable[] second_info_introtitle_png;
    public static Drawable[] second_info_introword_png;
    public static Drawable second_info_new_png;
    public static Drawable[] second_info_btn_png;

    public static Bitmap[] second_info_frame_bmp;
    public static Drawable[] second_info_icon_png;
    public static Bitmap[] corp_employment_bmp;

    /** 百晓阁 */
    public static Bitmap[] second_trade_frame_bmp;
    public static Drawable[] second_trade_icon_png;
    public static Bitmap[] fightDemo_blood_bmp;
    public static Bitmap fightDemo_effect_critical_bmp;
    public static Bitmap fightDemo_effect_dodge_bmp;
    public static Bitmap fightDemo_effect_silence_bmp;
    public static Bitmap[] fightDemo_win_bmp;
    public static Bitmap[] fightDemo_lose_bmp;
    public static Drawable[] second_trade_btn_png;
    public static Drawable[] second_trade_introtitle_png;
    public static Drawable[] second_trade_introword_png;

    // 商帮
    public static Drawable corp_autowage_png;
    public static Drawable corp_bg_png;
    public static Drawable corp_changestyle_png;
    public static Drawable corp_gift_png;
    public static Drawable corp_hurt_png;
    /**
     * The brackets after the name make this a Drawable[], exactly as if it were written Drawable[]
     * corp_job_png. The same holds for corp_slot_png below and for the guide, tutorial and
     * loginaward fields that use this form.
     */
    public static Drawable corp_job_png[];
    public static Drawable corp_job_btnword_png;
    public static Drawable corp_theme_png;
    public static Drawable corp_slot_png[];
    public static Drawable corp_sleep_png;
    public static Drawable corp_btn_home_png;
    public static Drawable corp_btn_new_png;
    public static Drawable corp_btn_clear_png;
    public static Drawable[] corp_employee_png;
    public static Drawable[] corp_skillframe_png;
    public static Drawable[] corp_dynamic_png;
    /**
     * Another jagged two-level Bitmap array. A null row and a row of length zero both leave
     * nothing to draw for that first index, and both must be tested before a second index is read.
     */
    public static Bitmap[][] corp_housestyle_bmp;

    /********** db fight resouces ***********/
    // 玩家HP对方AP战斗数值变化动画
    public static Struct_SpriteRes fightdemo_sprite_hurt;
    //戳眼攻击动画
    public static Struct_SpriteRes fightdemo_sprite_ghost;
    //刀光攻击动画
    public static Struct_SpriteRes fightdemo_sprite_knifelight;
    //冲击攻击动画
    public static Struct_SpriteRes fightdemo_sprite_powerrush;
    //封冻攻击动画
    public static Struct_SpriteRes fightdemo_sprite_ice;
    //生命之泉
    public static Struct_SpriteRes fightdemo_sprite_lifespring;
    //环形攻击动画
    public static Struct_SpriteRes fightdemo_sprite_ring;
    //技能蓄势
    public static Struct_SpriteRes fightdemo_sprite_skillprepare;
    //魔法蓄势
    public static Struct_SpriteRes fightdemo_sprite_magicprepare;
    //溅射攻击动画
    public static Struct_SpriteRes fightdemo_sprite_laser;
    //天打五雷动画
    public static Struct_SpriteRes fightdemo_sprite_lightning;

    /**
     * Most neighbouring sprite entries are each held in a single Struct_SpriteRes. This effect is
     * instead split into a bare short[][] and the separate Bitmap below. The two fields are
     * assigned independently, so replacing one leaves the other unchanged.
     */
    public static short[][] fightdemo_sprite_flower_cmu;
    public static Bitmap fightdemo_sprite_flower_bmp;
    
    /**
     * Declared apart from the other fightdemo_sprite_ entries above, but it has the same
     * Struct_SpriteRes type and is read the same way.
     */
    public static Struct_SpriteRes fightdemo_sprite_angry;
    /******* doll_para **************/
    public static short[][][][] common_doll_head_frm;
    public static short[][][][] common_doll_body_frm;
    public static short[][][][] common_doll_hair_frm;
    public static short[][][][] common_doll_weapon_frm;
    public static short[][][][] common_doll_jewelry_frm;
    /**
     * The five _frm fields above and these five _bmp fields cover the same part names: head, body,
     * hair, weapon and jewelry. Nothing in this class links a frame table to its bitmaps or
     * compares their sizes, so keeping each pair in step depends on whoever assigns them.
     */
    public static Bitmap[][] common_doll_head_bmp;
    public static Bitmap[][] common_doll_body_bmp;
    public static Bitmap[][] common_doll_hair_bmp;
    public static Bitmap[][] common_doll_weapon_bmp;
    public static Bitmap[][] common_doll_jewelry_bmp;

    /** ---------------------------------------------------------引导-------------------------------------------- **/
    public static Bitmap guide_bg_bmp;
    // 半身像
    public static Drawable guide_smallword_png[];
    public static Drawable guide_smallball_png[];
    // 全身像
    public static Drawable guide_bigword_png[];
    public static Drawable guide_bigball_png[];
    /** -------------------------------------------------------豪杰简介-------------------------------------------- **/
    public static Bitmap guideintro_frame_bmp;
    public static Drawable guideintro_girl_png[];
    public static Drawable guideintro_btn_back_png;
    public static Drawable guideintro_btn_forward_png;
    /** -------------------------------------------------------操作教学-------------------------------------------- **/
    public static Bitmap tutorial_frame_bmp;
    /**
     * Holds Bitmaps rather than Drawables, although three of the five fields in this tutorial
     * group are Drawables. It is therefore drawn with Canvas.drawBitmap and takes no bounds.
     */
    public static Bitmap tutorial_girl_bmp[];
    public static Drawable tutorials_finger_png;
    public static Drawable tutorial_btn_forward_png;
    public static Drawable tutorials_pass_png;

    /** ---------------------------------------------------------添加签到页----------------------------------------------------------------- **/
    public static Drawable loginaward_girl_png[];
    public static Drawable loginaward_word_png[];

    public static Drawable loginaward_icon_png[];
    /** --------------------------------------------------------muti casino--------------------------------------------------------- **/
    public static Drawable[] pkcelebrity_btn_png;
    public static Drawable pkcelebrity_frame_png;
    /**
     * A Bitmap array between Drawable fields of the same group. A Bitmap is not a Drawable, so
     * neither can be stored in the other's field type. Wrapping a Bitmap in a BitmapDrawable is
     * the usual bridge when one API is needed for both.
     */
    public static Bitmap[] pkcelebrity_bg_bmp;
    /** --------------------------------------------------------抽卡---------------------------------------------------------------- **/
    public static Bitmap luckydraw_card_back_bmp;
    
    /**
     * The card background, front and buttons are single Drawables, while the card back above is a
     * Bitmap and the abandon images below form an array. Each kind must be drawn with its own API
     * and null-checked on its own.
     */
    public static Drawable luckydraw_card_bg_png;
    public static Drawable luckydraw_card_front_png;
    public static Drawable luckydraw_card_usebtn_png;
    public static Drawable luckydraw_card_packbtn_png;
    public static Drawable luckydraw_card_abandon_png[];
    public static Drawable luckydraw_card_yesbtn_png;
    public static Drawable luckydraw_card_nobtn_png;

    /**
     * Ten Struct_SpriteRes fields for the boy set start here: head, hair, six body variants,
     * weapon and jew. The body variants are separate fields rather than an array, so code that
     * picks one has to name the field directly or map a choice onto it.
     */
    public static Struct_SpriteRes fightdemo_boy_head;
    public static Struct_SpriteRes fightdemo_boy_hair;
    public static Struct_SpriteRes fightdemo_boy_body_neiyi;
    public static Struct_SpriteRes fightdemo_boy_body_xizhuang;
    public static Struct_SpriteRes fightdemo_boy_body_shatan;
    public static Struct_SpriteRes fightdemo_boy_body_niuzai;
    public static Struct_SpriteRes fightdemo_boy_body_gongren;
    public static Struct_SpriteRes fightdemo_boy_body_louqi;
    public static Struct_SpriteRes fightdemo_boy_weapon;
    public static Struct_SpriteRes fightdemo_boy_jew;
    /**
     * The girl set repeats the boy set's layout of ten fields: head, hair, six body fields, weapon
     * and jew. Only niuzai, neiyi and louqi appear in both sets, so the other three body fields
     * have no direct counterpart on the boy side.
     */
    public static Struct_SpriteRes fightdemo_girl_head;
    public static Struct_SpriteRes fightdemo_girl_hair;
    public static Struct_SpriteRes fightdemo_girl_body_moxiong;
    public static Struct_SpriteRes fightdemo_girl_body_qunzi;
    public static Struct_SpriteRes fightdemo_girl_body_niuzai;
    public static Struct_SpriteRes fightdemo_girl_body_weiqun;
    public static Struct_SpriteRes fightdemo_girl_body_neiyi;
    public static Struct_SpriteRes fightdemo_girl_body_louqi;
    public static Struct_SpriteRes fightdemo_girl_weapon;
    public static Struct_SpriteRes fightdemo_girl_jew;

}

/*
 * Manages the corp screen's images held in static Res fields: loadBg sets the single background
 * for a theme index, load lazily fills the remaining Drawables and Bitmaps, and release clears
 * them all. load never sets corp_bg_png, so a caller needs loadBg for the background and load for
 * everything else, in either order. On release, Drawable fields are simply set to null, while
 * Bitmap fields are first recycled element by element, so any Bitmap a caller still holds from
 * these fields must not be drawn after release.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class CorpRes {
	/**
	 * Unlike load, there is no null check: each call reads the chosen background again and
	 * replaces the previous one. Only themes 0, 1 and 2 are handled; any other value leaves
	 * corp_bg_png as it was, so loadBg(res, 5) after loadBg(res, 1) keeps theme 1's image, and
	 * with no earlier call the field stays null.
	 */
	public static void loadBg(Resources res, int theme) {
		switch (theme) {
		case 0:
			Res.corp_bg_png = Global.loadDrawableImage(res, R.drawable.corp_bg_0);
			break;
		case 1:
			Res.corp_bg_png = Global.loadDrawableImage(res, R.drawable.corp_bg_1);
			break;
		case 2:
			Res.corp_bg_png = Global.loadDrawableImage(res, R.drawable.corp_bg_2);
			break;
		}
	}

	/**
	 * Each group is loaded only while its Res field is null, so calling load again after release
	 * reloads every cleared group and nothing else; the background itself comes from loadBg, not
	 * from here.
	 */
	public static void load(Resources res) {
		if (Res.corp_bg_preview_bmp == null) {
			// The same three background resources that loadBg picks from, loaded again as Bitmaps
			// with the extra 0.25f argument; index i matches theme i, so the preview for
			// loadBg(res, 2) is corp_bg_preview_bmp[2].
			Res.corp_bg_preview_bmp = new Bitmap[3];
			Res.corp_bg_preview_bmp[0] = Global.loadBitmapImage(res, R.drawable.corp_bg_0, 0.25f);
			Res.corp_bg_preview_bmp[1] = Global.loadBitmapImage(res, R.drawable.corp_bg_1, 0.25f);
			Res.corp_bg_preview_bmp[2] = Global.loadBitmapImage(res, R.drawable.corp_bg_2, 0.25f);
		}

		if (Res.corp_employee_png == null) {
			// Index N comes from corp_employee_N for N from 0 to 13; the length of 14 is the bound
			// callers must keep to.
			Res.corp_employee_png = new Drawable[14];
			Res.corp_employee_png[0] = Global.loadDrawableImage(res, R.drawable.corp_employee_0);
			Res.corp_employee_png[1] = Global.loadDrawableImage(res, R.drawable.corp_employee_1);
			Res.corp_employee_png[2] = Global.loadDrawableImage(res, R.drawable.corp_employee_2);
			Res.corp_employee_png[3] = Global.loadDrawableImage(res, R.drawable.corp_employee_3);
			Res.corp_employee_png[4] = Global.loadDrawableImage(res, R.drawable.corp_employee_4);
			Res.corp_employee_png[5] = Global.loadDrawableImage(res, R.drawable.corp_employee_5);
			Res.corp_employee_png[6] = Global.loadDrawableImage(res, R.drawable.corp_employee_6);
			Res.corp_employee_png[7] = Global.loadDrawableImage(res, R.drawable.corp_employee_7);
			Res.corp_employee_png[8] = Global.loadDrawableImage(res, R.drawable.corp_employee_8);
			Res.corp_employee_png[9] = Global.loadDrawableImage(res, R.drawable.corp_employee_9);
			Res.corp_employee_png[10] = Global.loadDrawableImage(res, R.drawable.corp_employee_10);
			Res.corp_employee_png[11] = Global.loadDrawableImage(res, R.drawable.corp_employee_11);
			Res.corp_employee_png[12] = Global.loadDrawableImage(res, R.drawable.corp_employee_12);
			Res.corp_employee_png[13] = Global.loadDrawableImage(res, R.drawable.corp_employee_13);
		}

		if (Res.corp_theme_png == null)
			Res.corp_theme_png = Global.loadDrawableImage(res, R.drawable.corp_theme);

		if (Res.corp_changestyle_png == null)
			Res.corp_changestyle_png = Global.loadDrawableImage(res, R.drawable.corp_changestyle);

		if (Res.corp_housestyle_bmp == null) {
			// Both factors are passed unchanged to all six house bitmaps below, so every variant
			// loads with the same pair and changing one value affects them all.
			float w = 0.3888889f;
			float h = 0.47457626f;
			// Two rows of three, with [i][j] taken from street_house_i_j, the only images in this
			// file without a corp_ prefix.
			Res.corp_housestyle_bmp = new Bitmap[2][3];
			Res.corp_housestyle_bmp[0][0] = Global.loadBitmapImage(res, R.drawable.street_house_0_0, w, h);
			Res.corp_housestyle_bmp[0][1] = Global.loadBitmapImage(res, R.drawable.street_house_0_1, w, h);
			Res.corp_housestyle_bmp[0][2] = Global.loadBitmapImage(res, R.drawable.street_house_0_2, w, h);
			Res.corp_housestyle_bmp[1][0] = Global.loadBitmapImage(res, R.drawable.street_house_1_0, w, h);
			Res.corp_housestyle_bmp[1][1] = Global.loadBitmapImage(res, R.drawable.street_house_1_1, w, h);
			Res.corp_housestyle_bmp[1][2] = Global.loadBitmapImage(res, R.drawable.street_house_1_2, w, h);
		}

		if (Res.corp_gift_png == null)
			Res.corp_gift_png = Global.loadDrawableImage(res, R.drawable.corp_gift);

		// A single Bitmap rather than an array, so release recycles it directly instead of in a
		// loop.
		if (Res.corp_message_bmp == null)
			Res.corp_message_bmp = Global.loadBitmapImage(res, R.drawable.corp_message);

		if (Res.corp_impress_bmp == null) {
			Res.corp_impress_bmp = new Bitmap[2];
			Res.corp_impress_bmp[0] = Global.loadBitmapImage(res, R.drawable.corp_impress_0);
			Res.corp_impress_bmp[1] = Global.loadBitmapImage(res, R.drawable.corp_impress_1);
		}

		if (Res.corp_employment_bmp == null) {
			Res.corp_employment_bmp = new Bitmap[2];
			Res.corp_employment_bmp[0] = Global.loadBitmapImage(res, R.drawable.corp_employment_0);
			Res.corp_employment_bmp[1] = Global.loadBitmapImage(res, R.drawable.corp_employment_1);
		}

		if (Res.corp_friend_bmp == null)
			Res.corp_friend_bmp = Global.loadBitmapImage(res, R.drawable.corp_friend);

		if (Res.corp_job_png == null) {
			// Twelve job images, index N loaded from corp_job_N; any index outside 0 to 11 throws
			// ArrayIndexOutOfBoundsException.
			Res.corp_job_png = new Drawable[12];
			Res.corp_job_png[0] = Global.loadDrawableImage(res, R.drawable.corp_job_0);
			Res.corp_job_png[1] = Global.loadDrawableImage(res, R.drawable.corp_job_1);
			Res.corp_job_png[2] = Global.loadDrawableImage(res, R.drawable.corp_job_2);
			Res.corp_job_png[3] = Global.loadDrawableImage(res, R.drawable.corp_job_3);
			Res.corp_job_png[4] = Global.loadDrawableImage(res, R.drawable.corp_job_4);
			Res.corp_job_png[5] = Global.loadDrawableImage(res, R.drawable.corp_job_5);
			Res.corp_job_png[6] = Global.loadDrawableImage(res, R.drawable.corp_job_6);
			Res.corp_job_png[7] = Global.loadDrawableImage(res, R.drawable.corp_job_7);
			Res.corp_job_png[8] = Global.loadDrawableImage(res, R.drawable.corp_job_8);
			Res.corp_job_png[9] = Global.loadDrawableImage(res, R.drawable.corp_job_9);
			Res.corp_job_png[10] = Global.loadDrawableImage(res, R.drawable.corp_job_10);
			Res.corp_job_png[11] = Global.loadDrawableImage(res, R.drawable.corp_job_11);
		}

		if (Res.corp_hurt_png == null)
			Res.corp_hurt_png = Global.loadDrawableImage(res, R.drawable.corp_hurt);

		if (Res.corp_sleep_png == null)
			Res.corp_sleep_png = Global.loadDrawableImage(res, R.drawable.corp_sleep);

		if (Res.corp_job_btnword_png == null)
			Res.corp_job_btnword_png = Global.loadDrawableImage(res, R.drawable.corp_job_btnword);

		if (Res.corp_impress_frame_bmp == null) {
			Res.corp_impress_frame_bmp = new Bitmap[2];
			Res.corp_impress_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.corp_impress_frame_0);
			Res.corp_impress_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.corp_impress_frame_1);
		}

		if (Res.corp_impress_dialog_png == null) {
			Res.corp_impress_dialog_png = new Drawable[2];
			Res.corp_impress_dialog_png[0] = Global.loadDrawableImage(res, R.drawable.corp_impress_dialog_0);
			Res.corp_impress_dialog_png[1] = Global.loadDrawableImage(res, R.drawable.corp_impress_dialog_1);
		}

		if (Res.corp_impress_btn_png == null) {
			Res.corp_impress_btn_png = new Drawable[2];
			Res.corp_impress_btn_png[0] = Global.loadDrawableImage(res, R.drawable.corp_impress_btn_0);
			Res.corp_impress_btn_png[1] = Global.loadDrawableImage(res, R.drawable.corp_impress_btn_1);
		}

		if (Res.corp_dynamic_png == null) {
			Res.corp_dynamic_png = new Drawable[6];
			Res.corp_dynamic_png[0] = Global.loadDrawableImage(res, R.drawable.corp_dynamic_0);
			Res.corp_dynamic_png[1] = Global.loadDrawableImage(res, R.drawable.corp_dynamic_1);
			Res.corp_dynamic_png[2] = Global.loadDrawableImage(res, R.drawable.corp_dynamic_2);
			Res.corp_dynamic_png[3] = Global.loadDrawableImage(res, R.drawable.corp_dynamic_3);
			Res.corp_dynamic_png[4] = Global.loadDrawableImage(res, R.drawable.corp_dynamic_4);
			Res.corp_dynamic_png[5] = Global.loadDrawableImage(res, R.drawable.corp_dynamic_5);
		}

		if (Res.corp_slot_png == null) {
			Res.corp_slot_png = new Drawable[2];
			Res.corp_slot_png[0] = Global.loadDrawableImage(res, R.drawable.corp_slot_0);
			Res.corp_slot_png[1] = Global.loadDrawableImage(res, R.drawable.corp_slot_1);
		}

		if (Res.corp_skillframe_png == null) {
			Res.corp_skillframe_png = new Drawable[2];
			Res.corp_skillframe_png[0] = Global.loadDrawableImage(res, R.drawable.corp_skillframe_0);
			Res.corp_skillframe_png[1] = Global.loadDrawableImage(res, R.drawable.corp_skillframe_1);
		}

		if (Res.corp_btn_new_png == null)
			Res.corp_btn_new_png = Global.loadDrawableImage(res, R.drawable.corp_btn_new);

		if (Res.corp_btn_clear_png == null)
			Res.corp_btn_clear_png = Global.loadDrawableImage(res, R.drawable.corp_btn_clear);

		if (Res.corp_btn_home_png == null)
			Res.corp_btn_home_png = Global.loadDrawableImage(res, R.drawable.corp_btn_home);

		if (Res.corp_autowage_png == null)
			Res.corp_autowage_png = Global.loadDrawableImage(res, R.drawable.corp_autowage);
	}

	/**
	 * Clears every field that load and loadBg set, and can run when nothing was loaded: each
	 * Bitmap block first checks its field for null, and nulling a Drawable field that is already
	 * null does nothing.
	 */
	public static void release() {
		// The background from loadBg is a Drawable, so it is dropped without recycle, and a later
		// loadBg call is needed to show it again.
		Res.corp_bg_png = null;

		// recycle frees each preview bitmap's native pixel memory at once rather than waiting for
		// garbage collection; the per-element null checks skip slots that were never filled.
		if (Res.corp_bg_preview_bmp != null) {
			for (int i = 0; i < Res.corp_bg_preview_bmp.length; i++) {
				if (Res.corp_bg_preview_bmp[i] != null) {
					Res.corp_bg_preview_bmp[i].recycle();
					Res.corp_bg_preview_bmp[i] = null;
				}
			}
			// Nulling the array after the loop makes the next load take the null branch and
			// rebuild all three previews.
			Res.corp_bg_preview_bmp = null;
		}

		Res.corp_employee_png = null;
		Res.corp_theme_png = null;
		Res.corp_changestyle_png = null;

		// This two-level walk follows the [2][3] layout from load: each inner row is recycled
		// entry by entry and then dropped before the outer array is cleared.
		if (Res.corp_housestyle_bmp != null) {
			for (int i = 0; i < Res.corp_housestyle_bmp.length; i++) {
				if (Res.corp_housestyle_bmp[i] != null) {
					for (int j = 0; j < Res.corp_housestyle_bmp[i].length; j++) {
						if (Res.corp_housestyle_bmp[i][j] != null) {
							Res.corp_housestyle_bmp[i][j].recycle();
							Res.corp_housestyle_bmp[i][j] = null;
						}
					}
					Res.corp_housestyle_bmp[i] = null;
				}
			}
			Res.corp_housestyle_bmp = null;
		}

		Res.corp_gift_png = null;

		if (Res.corp_message_bmp != null) {
			Res.corp_message_bmp.recycle();
			Res.corp_message_bmp = null;
		}

		if (Res.corp_impress_bmp != null) {
			for (int i = 0; i < Res.corp_impress_bmp.length; i++) {
				if (Res.corp_impress_bmp[i] != null) {
					Res.corp_impress_bmp[i].recycle();
					Res.corp_impress_bmp[i] = null;
				}
			}
			Res.corp_impress_bmp = null;
		}

		if (Res.corp_employment_bmp != null) {
			for (int i = 0; i < Res.corp_employment_bmp.length; i++) {
				if (Res.corp_employment_bmp[i] != null) {
					Res.corp_employment_bmp[i].recycle();
					Res.corp_employment_bmp[i] = null;
				}
			}
			Res.corp_employment_bmp = null;
		}

		if (Res.corp_friend_bmp != null) {
			Res.corp_friend_bmp.recycle();
			Res.corp_friend_bmp = null;
		}

		Res.corp_job_png = null;
		Res.corp_hurt_png = null;
		Res.corp_sleep_png = null;
		Res.corp_job_btnword_png = null;

		if (Res.corp_impress_frame_bmp != null) {
			for (int i = 0; i < Res.corp_impress_frame_bmp.length; i++) {
				Res.corp_impress_frame_bmp[i].recycle();
				Res.corp_impress_frame_bmp[i] = null;
			}
			Res.corp_impress_frame_bmp = null;
		}

		// The remaining fields hold Drawables only, so they are cleared without recycle.
		Res.corp_impress_dialog_png = null;
		Res.corp_impress_btn_png = null;
		Res.corp_dynamic_png = null;
		Res.corp_slot_png = null;
		Res.corp_skillframe_png = null;
		Res.corp_btn_new_png = null;
		Res.corp_btn_clear_png = null;
		Res.corp_btn_home_png = null;
		Res.corp_autowage_png = null;
	}
}

/*
 * Reads the weapon sprite's module, frame and action tables and its sheet through Global, and
 * checks that each module rectangle an action reaches through its frames lies inside the sheet. It
 * also checks another frame table's length and a drawable's width, and checks that Encrypt.decrypt
 * restores what Encrypt.encrypt produced.
 */
package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.datasystem.client.engine.Encrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void spriteDataAndArtAreReadThroughGlobal() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		short[][] modules = Global.LoadModules(res, R.raw.fightdemo_boy_weapon_cmu);
		short[][][] frames = Global.LoadFrames(res, R.raw.fightdemo_boy_weapon_frm);
		short[][][] actions = Global.LoadActions(res, R.raw.fightdemo_boy_weapon_act);
		Bitmap sheet = Global.loadBitmapImage(res, R.drawable.fightdemo_boy_weapon);
		// weapon actions are indexed up to 35; every frame and module reference must resolve
		assertTrue(actions.length >= 36);
		for (short[][] action : actions) {
			for (short[] step : action) {
				// step[0] indexes frames and module[0] indexes modules, so a bad index fails with
				// an ArrayIndexOutOfBoundsException before any assertion runs.
				for (short[] module : frames[step[0]]) {
					short[] m = modules[module[0]];
					// A module row is read as x, y, width, height: the rectangle must start at or
					// past the sheet's top-left corner and end within its width and height.
					assertTrue(m[0] >= 0 && m[1] >= 0 && m[0] + m[2] <= sheet.getWidth() && m[1] + m[3] <= sheet.getHeight());
				}
			}
		}
		assertEquals(6, Global.LoadFrames(res, R.raw.common_doll_girl_body_frm).length);
		Drawable d = Global.loadDrawableImage(res, R.drawable.title_bg);
		assertEquals(800, d.getIntrinsicWidth());
	}

	@Test
	public void decryptUndoesEncrypt() {
		String json = "{\"nickName\":\"街头小霸王\",\"level\":12,\"\":\"\"}";
		String sent = Encrypt.encrypt(json);
		// The key must not appear in the encrypted text, so a plain copy of the JSON cannot pass.
		assertTrue(!sent.contains("nickName"));
		assertEquals(json, Encrypt.decrypt(sent));
	}
}

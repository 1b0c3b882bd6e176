package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.phone.Phone;
import com.syribex.game.phone.PhoneSurfaceView;
import com.syribex.game.ui.base.UI_Street;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** A new player on a new phone: trial account, character creation, the tutorial, then the player's own street. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = PhoneSurfaceView.class)
public class NewPlayerTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	private Phone mPhone = new Phone();
	private Game mGame;

	@Test
	public void newPlayerIsGuidedToHisStreet() throws Exception {
		mPhone.start(new File("target/newplayer"), mFolder.newFolder());
		mGame = mPhone.mActivity.mGame;
		try {
			play(() -> label() == 3);
			play(() -> label() == 5, 400, 158);									// trial account
			play(() -> ShadowDialog.getLatestDialog() != null, 154, 89);		// nickname
			mPhone.type("Rocky");
			mPhone.tap(210, 192);
			mPhone.tap(690, 376);												// create
			play(() -> label() == 8 && mGame.mTutorials.mIsOpen);
			// the tutorial: the guide's pages (forward at 607,402), then what it lights up; -1 presses back
			play(() -> label() == 6, 607, 402, 49, 447);						// go out
			visitNeighbour();
			play(() -> label() == 6, 607, 402, 113, 165, -1, -1, 49, 447);	// steal, collect, go out
			visitNeighbour();
			play(() -> label() == 8, 607, 402, 113, 165, 227, 167, -1, -1, 113, 225, 315, 420);	// whip, collect, hire
			play(() -> !mGame.mTutorials.mIsOpen, 607, 402, 371, 435, 318, 297, 113, 165, 227, 390, 460, 410, -1, -1);	// work, speed up, collect
			assertEquals(6, label());
			// the street data the game keeps for the player is where the server has the player living
			GameUser mine = mGame.mDataPool.mMine;
			Struct_StreetData street = mGame.mClientDataSystem.getStreetData(mine.mUserStreetData.mStreetNum);
			assertEquals(street.mName, mine.mUserStreetData.mStreetName);
			assertEquals(mine.mUserID, street.mUserID[mine.mUserStreetData.mDoorNum]);
		} finally {
			mPhone.stop();
		}
	}

	/** On the street: the guide's pages, a house that is not the player's, then its lit "go in" button. */
	private void visitNeighbour() throws Exception {
		UI_Street street = mGame.mBaseUI.mUIStreet;
		play(() -> label() == 6 && mGame.mFrontUI.getLabel() == -1 && street.mDoorIndex < 0 && neighbour(street) != null);
		Point house = neighbour(street);
		play(() -> street.mDoorIndex >= 0, 607, 402, house.x, house.y);
		Rect in = street.getDoorMenuRect(street.mDoorIndex, 1);
		play(() -> label() == 9, 607, 402, in.centerX(), in.centerY());
	}

	/** A point in the middle of the street on a house that is not the player's, or null. */
	private Point neighbour(UI_Street street) {
		for (int y = 120; y < 360; y += 20) {
			for (int x = 240; x < 560; x += 20) {
				int door = street.getDoorNum(x, y);
				if (door >= 0 && door != mGame.mDataPool.mMine.mUserStreetData.mDoorNum) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	/** Taps the points (x, y pairs; x -1 presses back) in turn until done holds, for two minutes at most. */
	private void play(BooleanSupplier done, int... xy) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		for (int i = 0; !done.getAsBoolean(); i = (i + 2) % Math.max(2, xy.length)) {
			assertTrue("base " + label() + ", front " + mGame.mFrontUI.getLabel(), System.currentTimeMillis() < end);
			if (xy.length == 0) {
				mPhone.pump(100);
			} else if (xy[i] < 0) {
				mPhone.back();
			} else {
				mPhone.tap(xy[i], xy[i + 1]);
			}
		}
	}

	private int label() {
		return mGame.mBaseUI.mCurUI.mLabel;
	}
}

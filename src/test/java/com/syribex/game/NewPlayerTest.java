package com.syribex.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.ui.base.UI_Street;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A new player on a new phone: trial account, character creation, the tutorial, then the player's own street. */
public class NewPlayerTest extends GameTest {
	@Test
	public void newPlayerIsGuidedToHisStreet() throws Exception {
		start();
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
}

/*
 * Round-trip tests for ClientDataBase under Robolectric, using a Game built on a StreetFights
 * activity. Structs are filled by reflection so that each field holds a distinct value, written to
 * the database, read back, and compared field by field. A second test checks that writing one
 * skill replaces its level and that delete and clear reach only the user and skill they name. The
 * mNext counter is shared by every fill call in a test, so no two filled fields get the same
 * number.
 */
package com.syribex.game.datasystem.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;

import com.syribex.game.Game;
import com.syribex.game.StreetFights;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserPack;
import com.syribex.game.data.struct.client.Struct_UserSkill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientDataBaseTest {
	private Game mGame;
	private ClientDataBase mDataBase;
	/**
	 * Incremented before each use, so the first filled field gets 1. JUnit makes a new instance
	 * for each test, so the count starts over every time.
	 */
	private int mNext;

	@Before
	public void setUp() {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		mGame = new Game(Robolectric.buildActivity(StreetFights.class).get());
		mDataBase = mGame.mClientDataSystem.mClientDataBase;
		mGame.mDataPool.mItemList = mDataBase.initItemList();
	}

	@Test
	public void userInfoAndGameDataReadBackAsWritten() throws Exception {
		GameUser user = new GameUser("u1");
		// fill skips mUserID and the Struct_UserPack field, so the user keeps the ID u1 and the
		// pack is set by hand below.
		fill(user);
		Struct_UserItem equipped = fill(new Struct_UserItem());
		equipped.mItemID = 1;
		equipped.mIsEquiped = 1;
		Struct_UserItem packed = fill(new Struct_UserItem());
		packed.mItemID = 2;
		packed.mIsEquiped = 0;
		// One unequipped item (ID 2) and one equipped item (ID 1) go through toUserPackList, so
		// both states are stored and read back.
		user.mUserPack = mGame.mProcessUser.toUserPackList(new ArrayList<>(Arrays.asList(packed, equipped)));
		mDataBase.writeUserInfo(user);
		Struct_UserGameData gameData = fill(new Struct_UserGameData());
		mDataBase.writeUserGameData("u1", gameData);

		GameUser read = new GameUser("u1");
		mDataBase.readUserInfo(read);
		assertTrue(read.mHasData);
		// Every non-static field except mHasData is compared, so any field the database drops or
		// changes fails here.
		assertSameValues(user, read);
		assertSameValues(gameData, mDataBase.readUserGameData("u1"));

		// An ID that was never written yields mHasData false, an empty skill list, and null game
		// data.
		GameUser unknown = new GameUser("nobody");
		mDataBase.readUserInfo(unknown);
		assertFalse(unknown.mHasData);
		assertTrue(unknown.mUserSkillList.isEmpty());
		assertNull(mDataBase.readUserGameData("nobody"));
	}

	@Test
	public void deleteAndClearRemoveOnlyWhatTheyName() {
		// User a gets skills 1 and 2 at level 1, and user b gets skill 1. Writing skill 2 at level
		// 5 must replace a's entry, so deleting skill 1 leaves exactly one skill, 2, at level 5.
		// Clearing a still leaves b's one skill.
		mDataBase.writeUserSkillList("a", new ArrayList<>(Arrays.asList(skill(1, 1), skill(2, 1))));
		mDataBase.writeUserSkillList("b", new ArrayList<>(Arrays.asList(skill(1, 1))));
		mDataBase.writeUserSkill("a", skill(2, 5));
		mDataBase.deleteUserSkill("a", 1);
		List<Struct_UserSkill> left = mDataBase.readUserSkillList("a");
		assertEquals(1, left.size());
		assertEquals(2, left.get(0).mSkillID);
		assertEquals(5, Struct_UserSkill.getSkillLevel(left.get(0)));

		mDataBase.clearUserSkill("a");
		assertTrue(mDataBase.readUserSkillList("a").isEmpty());
		assertEquals(1, mDataBase.readUserSkillList("b").size());
	}

	private static Struct_UserSkill skill(int skillID, int level) {
		Struct_UserSkill userSkill = new Struct_UserSkill();
		userSkill.mSkillID = skillID;
		Struct_UserSkill.setSkillLevel(userSkill, level);
		return userSkill;
	}

	/** Gives every field of a struct (and of the structs and lists it holds) a value of its own. */
	private <T> T fill(T object) throws Exception {
		for (Field field : object.getClass().getDeclaredFields()) {
			// Static fields, Bitmaps, the pack and GameUser's ID are left as they are.
			if (Modifier.isStatic(field.getModifiers()) || field.getType() == Bitmap.class || field.getType() == Struct_UserPack.class
					|| (object instanceof GameUser && field.getName().equals("mUserID")))
				continue;
			field.setAccessible(true);
			Class<?> type = field.getType();
			// n is bumped for every field, including fields of types no branch handles. For
			// example, field 2 as a long gets 10000000002, which is past int range, so a long
			// stored as an int would read back different.
			int n = ++mNext;
			if (type == int.class) field.setInt(object, n);
			else if (type == long.class) field.setLong(object, n + 10000000000L);
			else if (type == double.class) field.setDouble(object, n + 0.123456789);
			else if (type == boolean.class) field.setBoolean(object, true);
			else if (type == String.class) field.set(object, "值" + n);
			else if (type == byte[].class) field.set(object, new byte[]{(byte)n, 0, -1});
			else if (type == URL.class) field.set(object, new URL("http://127.0.0.1/" + n));
			else if (type == ArrayList.class) {
				// The element type comes from the field's generic argument, so the field must be
				// declared with one. Each element type needs a no-argument constructor, and two
				// filled elements are added.
				Class<?> element = (Class<?>)((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
				field.set(object, new ArrayList<>(Arrays.asList(fill(element.getDeclaredConstructor().newInstance()), fill(element.getDeclaredConstructor().newInstance()))));
			}
			else if (type.getName().startsWith("com.syribex")) field.set(object, fill(type.getDeclaredConstructor().newInstance()));
		}
		return object;
	}

	private static void assertSameValues(Object expected, Object actual) throws Exception {
		// Leaf values are compared with equals, byte arrays by content, and lists by size and then
		// element by element. Everything else is compared field by field, using the fields of the
		// expected object's class.
		if (expected == null || actual == null || expected instanceof String || expected instanceof Number
				|| expected instanceof Boolean || expected instanceof URL) {
			assertEquals(expected, actual);
		} else if (expected instanceof byte[]) {
			assertTrue(Arrays.equals((byte[])expected, (byte[])actual));
		} else if (expected instanceof List) {
			assertEquals(((List<?>)expected).size(), ((List<?>)actual).size());
			for (int i = 0; i < ((List<?>)expected).size(); i++)
				assertSameValues(((List<?>)expected).get(i), ((List<?>)actual).get(i));
		} else {
			for (Field field : expected.getClass().getDeclaredFields()) {
				// mHasData is skipped because readUserInfo sets it on the copy it reads, while the
				// written user never had it set.
				if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("mHasData"))
					continue;
				field.setAccessible(true);
				assertSameValues(field.get(expected), field.get(actual));
			}
		}
	}
}

/*
 * Builds one fight character out of stacked Sprite layers (head, hair, body, jewelry, weapon, plus
 * a back hair layer when mSex is not 0) and drives every layer together. The constructor picks
 * each layer's resource by sex, and the body resource also by body id. setPos, setFaceLeft,
 * setAction, doMove and toNextFrame forward the same call to each layer. The head layer is read
 * back as the reference for facing, position and whether the action has finished. Hair, jewelry
 * and weapon resources each hold several variants in blocks of ACTIONNUM actions, and setAction
 * picks the block from the stored item id.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Sprite;

/**
 * Description : 游戏中角色图片资源的封装
 */
public class CharSprite {
  //　角色动作
  public static final int WAIT = 0;
  public static final int MOVE = 1;
  public static final int PREPARE = 2;
  public static final int BEATOUT = 3;
  public static final int HURT = 4;
  public static final int ACTIONWAIT = 5;
  //角色总的动作数
  public static final int ACTIONNUM = 6;
  //角色　资源
  private Sprite mHeadSprite;
  private Sprite mHairSprite;
  private Sprite mBodySprite;
  private Sprite mJewelrySprite;
  private Sprite mWeaponSprite;
  //女　资源
  private Sprite mHairBgSprite;

  /**
   * Item ids given to the constructor; setAction uses them to pick the block of actions inside
   * each layer's resource, and a jewelry id of 0 or less hides that layer.
   */
  public int mSex;
  public int mHeadID;
  public int mBodyID;
  public int mJewelryID;
  public int mWeaponID;

  /**
   * hairId is stored as mHeadID and chooses the hair variant; the head layer itself always uses
   * one fixed resource per sex.
   */
  public CharSprite(int sex, int hairId, int cloth, int hand, int weapon, boolean isRight) {
    this.mSex = sex;
    this.mHeadID = hairId;
    this.mBodyID = cloth;
    this.mJewelryID = hand;
    this.mWeaponID = weapon;
    // Boys take body ids 0, 1, 3, 5, 7 and 9, girls take 0, 2, 4, 6, 8 and 10; any other id
    // assigns no body layer.
    if (mSex == 0) {
      mHeadSprite = new Sprite(0, false, true, Res.fightdemo_boy_head, 1f);
      switch (mBodyID) {
        case 0:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_boy_body_neiyi, 1f);
          break;
        case 1:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_boy_body_shatan, 1f);
          break;
        case 3:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_boy_body_xizhuang, 1f);
          break;
        case 5:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_boy_body_gongren, 1f);
          break;
        case 7:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_boy_body_louqi, 1f);
          break;
        case 9:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_boy_body_niuzai, 1f);
          break;
      }
      mHairSprite = new Sprite(0, false, true, Res.fightdemo_boy_hair, 1f);
      mJewelrySprite = new Sprite(0, false, true, Res.fightdemo_boy_jew, 1f);
      mWeaponSprite = new Sprite(0, false, true, Res.fightdemo_boy_weapon, 1f);
    } else {
      mHairBgSprite = new Sprite(0, false, true, Res.fightdemo_girl_hair, 1f);
      mHeadSprite = new Sprite(0, false, true, Res.fightdemo_girl_head, 1f);
      switch (mBodyID) {
        case 0:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_girl_body_neiyi, 1f);
          break;
        case 2:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_girl_body_moxiong, 1f);
          break;
        case 4:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_girl_body_qunzi, 1f);
          break;
        case 6:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_girl_body_weiqun, 1f);
          break;
        case 8:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_girl_body_louqi, 1f);
          break;
        case 10:
          mBodySprite = new Sprite(0, false, true, Res.fightdemo_girl_body_niuzai, 1f);
          break;
      }
      mHairSprite = new Sprite(0, false, true, Res.fightdemo_girl_hair, 1f);
      mJewelrySprite = new Sprite(0, false, true, Res.fightdemo_girl_jew, 1f);
      mWeaponSprite = new Sprite(0, false, true, Res.fightdemo_girl_weapon, 1f);
    }
  }

  /**
   * Each layer is destroyed and set to null, so calling this twice is harmless; the other methods
   * dereference the layers without null checks and must not be called afterwards.
   */
  public void destroy() {
    if (mHairBgSprite != null) {
      mHairBgSprite.destroy();
      mHairBgSprite = null;
    }
    if (mBodySprite != null) {
      mBodySprite.destroy();
      mBodySprite = null;
    }
    if (mHeadSprite != null) {
      mHeadSprite.destroy();
      mHeadSprite = null;
    }
    if (mHairSprite != null) {
      mHairSprite.destroy();
      mHairSprite = null;
    }
    if (mJewelrySprite != null) {
      mJewelrySprite.destroy();
      mJewelrySprite = null;
    }
    if (mWeaponSprite != null) {
      mWeaponSprite.destroy();
      mWeaponSprite = null;
    }
  }

  /**
   * The back hair layer is only touched when mSex is 1, and the jewelry layer only when mJewelryID
   * is above 0; the same two guards appear in setPos, paint and both doMove overloads.
   */
  public void setFaceLeft(boolean left) {
    if (mSex == 1) {
      mHairBgSprite.setFaceLeft(left);
    }
    mBodySprite.setFaceLeft(left);
    mHeadSprite.setFaceLeft(left);
    mHairSprite.setFaceLeft(left);
    if (mJewelryID > 0) {
      mJewelrySprite.setFaceLeft(left);
    }
    mWeaponSprite.setFaceLeft(left);
  }

  public void setPos(int x, int y) {
    if (mSex == 1) {
      mHairBgSprite.setPos(x, y);
    }
    mBodySprite.setPos(x, y);
    mHeadSprite.setPos(x, y);
    mHairSprite.setPos(x, y);
    if (mJewelryID > 0) {
      mJewelrySprite.setPos(x, y);
    }
    mWeaponSprite.setPos(x, y);
  }

  /**
   * realActIdx is a base action from WAIT to ACTIONWAIT; body and head use it as it is, and the
   * other layers add a multiple of 6 to reach their variant's block.
   */
  public void setAction(int realActIdx) {
    if (mSex == 0) {
      mBodySprite.setAction(realActIdx);
      mHeadSprite.setAction(realActIdx);

      // Example: a boy with hair id 12 in HURT (4) plays hair action 4 + 6 = 10; a hair id not
      // listed here leaves the hair action unchanged.
      switch (mHeadID) {
        case 0:
          mHairSprite.setAction(realActIdx + 0);
          break;
        case 11:
          mHairSprite.setAction(realActIdx + 18);
          break;
        case 12:
          mHairSprite.setAction(realActIdx + 6);
          break;
        case 13:
          mHairSprite.setAction(realActIdx + 12);
          break;
      }

      switch (mJewelryID) {
        case 21:
          mJewelrySprite.setAction(realActIdx + 0);
          break;
        case 22:
          mJewelrySprite.setAction(realActIdx + 18);
          break;
        case 23:
          mJewelrySprite.setAction(realActIdx + 12);
          break;
        case 24:
          mJewelrySprite.setAction(realActIdx + 6);
          break;
      }

      switch (mWeaponID) {
        case 0:
          mWeaponSprite.setAction(realActIdx + 30);
          break;
        case 16:
          mWeaponSprite.setAction(realActIdx + 24);
          break;
        case 17:
          mWeaponSprite.setAction(realActIdx + 6);
          break;
        case 18:
          mWeaponSprite.setAction(realActIdx + 12);
          break;
        case 19:
          mWeaponSprite.setAction(realActIdx + 0);
          break;
        case 20:
          mWeaponSprite.setAction(realActIdx + 18);
          break;
      }
    } else {
      // The girl's back hair always uses the block starting at 30 of the girl hair resource, which
      // the front hair layer also loads.
      mHairBgSprite.setAction(realActIdx + 30);
      mBodySprite.setAction(realActIdx);
      mHeadSprite.setAction(realActIdx);

      switch (mHeadID) {
        case 0:
          mHairSprite.setAction(realActIdx + 6);
          break;
        case 11:
          mHairSprite.setAction(realActIdx + 24);
          break;
        case 12:
          mHairSprite.setAction(realActIdx + 18);
          break;
        case 14:
          mHairSprite.setAction(realActIdx + 12);
          break;
        case 15:
          mHairSprite.setAction(realActIdx + 0);
          break;
      }

      switch (mJewelryID) {
        case 21:
          mJewelrySprite.setAction(realActIdx + 0);
          break;
        case 22:
          mJewelrySprite.setAction(realActIdx + 18);
          break;
        case 23:
          mJewelrySprite.setAction(realActIdx + 12);
          break;
        case 24:
          mJewelrySprite.setAction(realActIdx + 6);
          break;
      }

      switch (mWeaponID) {
        case 0:
          mWeaponSprite.setAction(realActIdx + 30);
          break;
        case 16:
          mWeaponSprite.setAction(realActIdx + 24);
          break;
        case 17:
          mWeaponSprite.setAction(realActIdx + 12);
          break;
        case 18:
          mWeaponSprite.setAction(realActIdx + 0);
          break;
        case 19:
          mWeaponSprite.setAction(realActIdx + 18);
          break;
        case 20:
          mWeaponSprite.setAction(realActIdx + 6);
          break;
      }
    }
  }

  /**
   * Every layer receives the same facing and position, so the head layer is enough to report them.
   */
  public boolean getFaceLeft() {
    return mHeadSprite.getFaceLeft();
  }

  public Point getPos() {
    return mHeadSprite.getPos();
  }

  public boolean getActionDone() {
    // Only the head's frame counter is checked; the other layers are assumed to finish at the same
    // time.
    return mHeadSprite.getActionDone();
  }

  // 武器攻击（BEATOUT）动作在武器资源中的索引
  private int getWeaponAttackActIdx() {
    // Each value is the weapon's block offset from setAction plus BEATOUT (3); for example, boy
    // weapon 17 has offset 6, so its attack action is 9, and girl weapon 20 also gives 6 + 3 = 9.
    if (mSex == 0) {
      switch (mWeaponID) {
        case 0:
          return 33;
        case 16:
          return 27;
        case 17:
          return 9;
        case 18:
          return 15;
        case 19:
          return 3;
        case 20:
          return 21;
      }
    } else {
      switch (mWeaponID) {
        case 0:
          return 33;
        case 16:
          return 27;
        case 17:
          return 15;
        case 18:
          return 3;
        case 19:
          return 21;
        case 20:
          return 9;
      }
    }
    // Weapon ids not listed fall back to action 0.
    return 0;
  }

  /**
   * Walks the frames of the weapon's attack action and returns the first attack rect, letting a
   * caller know the reach before the attack plays.
   */
  public int[] getWeaponAttackFrameAttackRect() {
    int actIdx = getWeaponAttackActIdx();
    int len = mWeaponSprite.getFrameNum(actIdx);
    for (int i = 0; i < len; i++) {
      int[] rc = mWeaponSprite.getAttackRect(actIdx, i);
      // A frame counts only if its entries at index 2 and 3 are both positive; frames where either
      // is zero or less are skipped.
      if (rc[2] > 0 && rc[3] > 0) {
        return rc;
      }
    }
    // If no frame qualifies, an all-zero array of four entries is returned, never null.
    return new int[4];
  }

  public int[] getAttackRect() {
    return mWeaponSprite.getAttackRect();
  }

  /**
   * Asks the body layer for its defend rect at action 0 (WAIT), frame 0, in the same
   * action-then-frame order that getAttackRect(actIdx, i) uses for the weapon.
   */
  public int[] getBodyWaitDefendRect() {
    return mBodySprite.getDefendRect(0, 0);
  }

  /**
   * Unlike getBodyWaitDefendRect, this reads the body's current action and frame.
   */
  public int[] getDefendRect() {
    return mBodySprite.getDefendRect();
  }

  /**
   * Layers are drawn from back to front: back hair, body, head and hair, jewelry, then weapon last
   * on top.
   */
  public void paint(Canvas canvas) {
    if (mSex == 1) {
      mHairBgSprite.paint(canvas);
    }
    mBodySprite.paint(canvas);
    // The head's action index is the plain base action, so it can be compared with HURT directly;
    // while hurt, the head is drawn over the hair instead of under it.
    if (mHeadSprite.getCurActIdx() == CharSprite.HURT) {
      mHairSprite.paint(canvas);
      mHeadSprite.paint(canvas);
    } else {
      mHeadSprite.paint(canvas);
      mHairSprite.paint(canvas);
    }
    if (mJewelryID > 0) {
      mJewelrySprite.paint(canvas);
    }
    mWeaponSprite.paint(canvas);
  }

  /**
   * Every layer is stepped by its own move(), which keeps them aligned only if each one was given
   * the same position and action.
   */
  public void doMove() {
    if (mSex == 1) {
      mHairBgSprite.move();
    }
    mBodySprite.move();
    mHeadSprite.move();
    mHairSprite.move();
    if (mJewelryID > 0) {
      mJewelrySprite.move();
    }
    mWeaponSprite.move();
  }

  /**
   * Shifts every layer by the same delta so the character moves as one piece.
   */
  public void doMove(int deltax, int deltay) {
    if (mSex == 1) {
      mHairBgSprite.move(deltax, deltay);
    }
    mBodySprite.move(deltax, deltay);
    mHeadSprite.move(deltax, deltay);
    mHairSprite.move(deltax, deltay);
    if (mJewelryID > 0) {
      mJewelrySprite.move(deltax, deltay);
    }
    mWeaponSprite.move(deltax, deltay);
  }

  /**
   * Advances each layer one frame; the layers stay in step only when they started their actions
   * together through setAction.
   */
  public void toNextFrame() {
    if (mSex == 1) {
      mHairBgSprite.toNextFrame();
    }
    mBodySprite.toNextFrame();
    mHeadSprite.toNextFrame();
    mHairSprite.toNextFrame();
    if (mJewelryID > 0) {
      mJewelrySprite.toNextFrame();
    }
    mWeaponSprite.toNextFrame();
  }
}

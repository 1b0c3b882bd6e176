/*
 * Skill record where the level and experience are private and reached only through the static
 * accessors, which pass each value through Common.Xor.
 */
package com.syribex.game.data.struct.client;

import com.syribex.game.component.Common;

/**
 * 用户技能的参数
 *
 */
public class Struct_UserSkill {
	public int mSkillID;
	/**
	 * Stores Common.Xor of the level; a direct write would be misread by getSkillLevel.
	 */
	private int mSkillLevel;
	private int mSkillExp;
	public int mEquipedPos;
	
	public static int getSkillLevel(Struct_UserSkill userSkill)
	{
		return Common.Xor(userSkill.mSkillLevel);
	}
	
	public static void setSkillLevel(Struct_UserSkill userSkill,int skillLevel)
	{
		userSkill.mSkillLevel = Common.Xor(skillLevel);
	}
	
	public static int getSkillExp(Struct_UserSkill userSkill)
	{
		return Common.Xor(userSkill.mSkillExp);
	}
	
	public static void setSkillExp(Struct_UserSkill userSkill,int skillExp)
	{
		userSkill.mSkillExp = Common.Xor(skillExp);
	}
}

package com.syribex.game.data.struct.client;

//技能结构体
public class Struct_Skill {
	public int mSkillID;				//技能ID
	/**
	 * mSkillType runs 0 to 2, the same three kinds as the tendencies in Struct_UserAttribute.
	 */
	public int mSkillType;				//技能类型(0:战斗 1:魅力 2:人生)
	public String mSkillName;			//技能名称
	public String mSkillIntro;			//技能描述
	public String mSkillLabel;			//技能标签
	public int mSkillImgID;				//技能图标ID
}

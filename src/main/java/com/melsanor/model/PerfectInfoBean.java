/*
 * Holds the details collected when a user completes a profile, mostly as private fields behind
 * getters and setters, with a few public fields written directly. The identity list and the scene
 * list are each set together with a free-text "other" value through one two-argument setter, so
 * that path always replaces the pair at once. The full constructor fills the name, phone,
 * location, organization, subject and identity fields and leaves the rest unset.
 */
package com.melsanor.model;

import java.util.List;

/**
* @Description: 完善信息
*/
public class PerfectInfoBean {

    /**
     * 身份
     */
    private List<String> identity;

    /**
     * 其它身份
     */
    public String identity_other;

    /**
     * 城市
     */
    private String city;

    /**
     * 省
     */
    private String province;


    /**
     * 机构
     */
    public String company_name;

    /**
     * 所教科目
     */
    private String teacherArea;

    /**
     * 使用场景
     */
    private List<String> scene;

    /**
     * 其它使用场景
     */
    public String scene_other;

    /**
     * 我的摘要
     */
    private String teacherRemark;

    /**
     * 电话
     */
    private String teacherPhone;

    /**
     * 名字
     */
    private String teacherName;

    private String refCodeId;

    /**
     * 教师地址
     */
    private String teacherAddress;

    /**
     * 邮编
     */
    private String postcode;

    /**
     * 头像
     */
    private String teacherAvatar;

    /**
     * 座右铭
     */
    private String teacherMotto;

    /**
     * Leaves every field null, including both lists, until the setters fill them.
     */
    public PerfectInfoBean()
    {
    }

    public String getCity()
    {
        return city;
    }

    /**
     * company_name has no setter; it is written directly as a public field or through the full
     * constructor.
     */
    public String getCompany_name()
    {
        return company_name;
    }

    public List<String> getIdentity()
    {
        return identity;
    }

    public String getIdentity_other()
    {
        return identity_other;
    }

    public String getPostcode()
    {
        return postcode;
    }

    public String getProvince()
    {
        return province;
    }

    public String getRefCodeId()
    {
        return refCodeId;
    }

    public List<String> getScene()
    {
        return scene;
    }

    public String getScene_other()
    {
        return scene_other;
    }

    public String getTeacherAddress()
    {
        return teacherAddress;
    }

    public String getTeacherArea()
    {
        return teacherArea;
    }

    public String getTeacherName()
    {
        return teacherName;
    }

    public String getTeacherPhone()
    {
        return teacherPhone;
    }

    public String getTeacherRemark()
    {
        return teacherRemark;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    /**
     * Replaces the identity list and identity_other in one call; passing null as the second
     * argument clears any earlier free-text identity.
     */
    public void setIdentity(List<String> identity, String 其它身份名)
    {
        this.identity = identity;
        identity_other = 其它身份名;
    }

    public void setPostcode(String postcode)
    {
        this.postcode = postcode;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setRefCodeId(String refCodeId)
    {
        this.refCodeId = refCodeId;
    }

    /**
     * Same pairing as setIdentity: the scene list and scene_other are replaced together here, so a
     * null second argument clears the old free-text scene.
     */
    public void setScene(List<String> scene, String 其它场景名)
    {
        this.scene = scene;
        scene_other = 其它场景名;
    }

    public void setTeacherAddress(String teacherAddress)
    {
        this.teacherAddress = teacherAddress;
    }

    public void setTeacherArea(String teacherArea)
    {
        this.teacherArea = teacherArea;
    }

    public void setTeacherName(String teacherName)
    {
        this.teacherName = teacherName;
    }

    public void setTeacherPhone(String teacherPhone)
    {
        this.teacherPhone = teacherPhone;
    }

    public void setTeacherRemark(String teacherRemark)
    {
        this.teacherRemark = teacherRemark;
    }

    /**
     * @param identity_other 其它身份名称
     */
    public PerfectInfoBean(String teacherName, String teacherPhone,
                           String city, String province,
                           String company_name, String teacherArea, List<String> identity_other_name
                ,String identity_other
                          )
    {
        // The list parameter named identity_other_name carries the identity list itself, and the
        // String identity_other carries the free-text value; both reach the fields through
        // setIdentity below.
        this.teacherName = teacherName;
        this.teacherPhone = teacherPhone;
        this.city = city;
        this.province = province;
        this.company_name = company_name;
        this.teacherArea = teacherArea;
        // The remark starts as an empty string rather than null, unlike scene, address, postcode
        // and the other fields this constructor leaves untouched.
        this.teacherRemark = "";
        setIdentity(identity_other_name, identity_other);
    }
}

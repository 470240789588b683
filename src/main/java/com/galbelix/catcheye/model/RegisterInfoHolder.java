/*
 * Keeps the values a user enters during sign-up in one shared instance, so that several screens
 * can each set their own fields and later read the whole set back. getInstance(true) discards the
 * current instance and starts an empty one, while getInstance() returns whatever instance already
 * exists. isAllMessageFillIn checks for completeness with a different required set for each sex,
 * which it matches against the SexEnum string array resource. saveMemberState and
 * restoreMemberState copy thirteen of the fields to and from a Bundle under the TAG_ keys, and
 * leave interestRelationShip and interestSex out.
 */
package com.galbelix.catcheye.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;

import java.io.Serializable;

import utils.BoolParser;

public class RegisterInfoHolder implements Serializable{

    /**
     * These Bundle keys are shared by saveMemberState and restoreMemberState; if a key is changed
     * on one side only, that field is no longer restored.
     */
    private static final String TAG_HEI = "info_height";
    private static final String TAG_WEI = "info_weight";
    private static final String TAG_IN = "info_income";
    private static final String TAG_GOAL = "info_playedGoal";
    private static final String TAG_CODE = "info_code";
    private static final String TAG_LAYER = "info_showLayer";
    private static final String TAG_BEAN = "info_LayerBean";
    private static final String TAG_BIR = "info_birthday";
    private static final String TAG_SEX = "info_sex";
    private static final String TAG_IMG = "info_imgUrl";
    private static final String TAG_PSW = "info_password";
    private static final String TAG_NICK = "info_nickname";
    private static final String TAG_MOB = "info_mobile";

    private String birthday;
    private String height;
    private String weight;
    private String income;//收入水平
    private String playedGoal;
    private String code;//邀请码
    private String sex;
    private String imgUrl;
    private String password;
    private String nickName;
    private String mobile;
    private String interestRelationShip;//感兴趣的
    private String interestSex;//兴趣的性别
    /**
     * Read as a boolean in isAllMessageFillIn; when it parses true, male users must also fill in
     * playedGoal.
     */
    private String showLayer;
    private LayerBean mLayerBean;
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RegisterInfoHolder(){
    }

    /**
     * The one shared instance; every getInstance call returns it until getInstance(true) replaces
     * it.
     */
    private static RegisterInfoHolder holder;

    public static RegisterInfoHolder getInstance(){
        return getInstance(false);
    }

    /**
     * Passing true clears the shared reference first, so the null check below builds a new empty
     * holder and every later caller loses the values entered earlier. Passing false keeps the
     * existing instance and creates one only on first use.
     */
    public static RegisterInfoHolder getInstance(boolean isNew){
        if (isNew){
            holder = null;
        }
        if (holder == null) {
            synchronized (RegisterInfoHolder.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited; without this check the waiting thread would
                // overwrite that instance.
                if (holder == null) {
                    holder = new RegisterInfoHolder();
                }
            }
        }
        return holder;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCode() {
        return code;
    }

    public String getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIncome() {
        return income;
    }

    public String getInterestRelationShip() {
        return interestRelationShip;
    }
    public String getInterestSex() {
        return interestSex;
    }

    public LayerBean getLayerBean() {
        return mLayerBean;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPlayedGoal() {
        return playedGoal;
    }

    public String getSex() {
        return sex;
    }

    public String getShowLayer() {
        return showLayer;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Mobile and nickname are required for everyone. Male users also need birthday and income,
     * plus playedGoal when showLayer parses true; female users need birthday, height and weight. A
     * sex that matches neither resource entry gives false. Example: a male with mobile, nickname,
     * birthday and income set but showLayer "true" and playedGoal empty gives false; with
     * showLayer parsing false the same data gives true.
     */
    public boolean isAllMessageFillIn(){
        boolean messageOk = false;
        boolean allMessageFillIn = false;
        messageOk = !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(nickName);
        if (isMale()) {
            allMessageFillIn = messageOk
                    && !TextUtils.isEmpty(birthday)
                    && !TextUtils.isEmpty(income);
            boolean isShowLayer = BoolParser.parseBoolean(showLayer,false);
                    // Returning here skips the common return below, so the playedGoal check
                    // applies only to male users.
                    return isShowLayer?(allMessageFillIn&&!TextUtils.isEmpty(playedGoal)):allMessageFillIn;
        } else if (isFemale()) {
            allMessageFillIn = messageOk
                    && !TextUtils.isEmpty(birthday)
                    && !TextUtils.isEmpty(height)
                    && !TextUtils.isEmpty(weight);
        }
        return allMessageFillIn;
    }

    /**
     * The sex must equal an entry of SexEnum exactly: entry 1 here, entry 0 in isMale. A null sex
     * never matches, and the array needs at least two entries.
     */
    public boolean isFemale(){
        String[] SexEnum = Utils.getApp().getResources().getStringArray(R.array.SexEnum);
        return TextUtils.equals(sex,SexEnum[1]);
    }

    public boolean isMale(){
        String[] SexEnum = Utils.getApp().getResources().getStringArray(R.array.SexEnum);
        return TextUtils.equals(sex,SexEnum[0]);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIncome(String income) {
        this.income = income;
    }
    public void setInterestRelationShip(String interestRelationShip) {
        this.interestRelationShip = interestRelationShip;
    }
    public void setInterestSex(String interestSex) {
        this.interestSex = interestSex;
    }

    public void setLayerBean(LayerBean layerBean) {
        this.mLayerBean = layerBean;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlayedGoal(String playedGoal) {
        this.playedGoal = playedGoal;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowLayer(String showLayer) {
        this.showLayer = showLayer;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }




    /**
     * Does nothing for a null bundle. Each string field is replaced only when the saved value is
     * non-empty, so a missing or empty key keeps the current value instead of clearing it. The
     * layer bean is replaced only when the stored object is a LayerBean. interestRelationShip and
     * interestSex are not read.
     */
    public void restoreMemberState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String _mobile = savedInstanceState.getString(TAG_MOB);
            String _birthday = savedInstanceState.getString(TAG_BIR);

            String _sex = savedInstanceState.getString(TAG_SEX);
            String _imgUrl = savedInstanceState.getString(TAG_IMG);
            String _password = savedInstanceState.getString(TAG_PSW);
            String _nickname = savedInstanceState.getString(TAG_NICK);
            String _height = savedInstanceState.getString(TAG_HEI);
            String _income = savedInstanceState.getString(TAG_IN);
            String _code = savedInstanceState.getString(TAG_CODE);
            String _weight = savedInstanceState.getString(TAG_WEI);
            String _playedGoal = savedInstanceState.getString(TAG_GOAL);
            String _showLayer = savedInstanceState.getString(TAG_LAYER);
            Serializable _layBean = savedInstanceState.getSerializable(TAG_BEAN);

            if (!TextUtils.isEmpty(_mobile)){
                this.mobile = _mobile;
            }
            if (!TextUtils.isEmpty(_birthday)){
                this.birthday = _birthday;
            }
            if (!TextUtils.isEmpty(_sex)){
                this.sex = _sex;
            }
            if (!TextUtils.isEmpty(_imgUrl)){
                this.imgUrl = _imgUrl;
            }
            if (!TextUtils.isEmpty(_password)){
                this.password = _password;
            }
            if (!TextUtils.isEmpty(_nickname)){
                this.nickName = _nickname;
            }
            if (!TextUtils.isEmpty(_height)){
                this.height = _height;
            }
            if (!TextUtils.isEmpty(_income)){
                this.income = _income;
            }
            if (!TextUtils.isEmpty(_weight)){
                this.weight = _weight;
            }
            if (!TextUtils.isEmpty(_playedGoal)){
                this.playedGoal = _playedGoal;
            }
            if (!TextUtils.isEmpty(_code)){
                this.code = _code;
            }
            if (!TextUtils.isEmpty(_showLayer)){
                this.showLayer = _showLayer;
            }
            if (_layBean instanceof LayerBean){
                this.mLayerBean = (LayerBean) _layBean;
            }
        }
    }

    /**
     * Writes each saved field, nulls included, and ignores a null outState; the keys must match
     * the ones read in restoreMemberState.
     */
    public void saveMemberState(Bundle outState){
        if (null!= outState){
            outState.putString(TAG_MOB,mobile);
            outState.putString(TAG_BIR,birthday);
            outState.putString(TAG_SEX,sex);
            outState.putString(TAG_IMG,imgUrl);
            outState.putString(TAG_PSW,password);
            outState.putString(TAG_NICK,nickName);
            outState.putString(TAG_HEI,height);
            outState.putString(TAG_IN,income);
            outState.putString(TAG_WEI,weight);
            outState.putString(TAG_CODE,code);
            outState.putString(TAG_GOAL,playedGoal);
            outState.putString(TAG_LAYER,showLayer);
            outState.putSerializable(TAG_BEAN,mLayerBean);
        }
    }
}

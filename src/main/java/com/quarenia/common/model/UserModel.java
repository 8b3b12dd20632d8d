package com.quarenia.common.model;

import android.text.TextUtils;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.api.GlobalApiService;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserModel {
    public final static String USER_STR = "user_str";
    public final static String MESSAGE_UN_READ = "message_un_read";

    private BeanLogin dataBean = new BeanLogin();//用户信息

    private BeanMessageUnRead messageUnRead;//未读消息

    private static final UserModel instance = new UserModel();

    public static UserModel getInstance() {
        return instance;
    }

    private UserModel() {
    }

    public void setUserStr(BeanLogin beanLogin) {
        dataBean = beanLogin;
        SpUtils.put(USER_STR, JsonUtils.encode(beanLogin));
        //同步到sdk
        ConfigurationModel.getInstance().setUserId(getUserUid());
    }

    public void setMessageUnRead(BeanMessageUnRead beanMessageUnRead) {
        messageUnRead = beanMessageUnRead;
        EventBus.getDefault().post(messageUnRead);
        SpUtils.put(MESSAGE_UN_READ, JsonUtils.encode(beanMessageUnRead));
    }

    public BeanMessageUnRead getMessageUnRead() {
        if (messageUnRead == null) {
            String messageStr = (String) SpUtils.get(MESSAGE_UN_READ, "");
            if (!TextUtils.isEmpty(messageStr)) {
                messageUnRead = JsonUtils.decode(messageStr, BeanMessageUnRead.class);
            }
        }
        EventBus.getDefault().post(messageUnRead);
        return messageUnRead;
    }

    public void setGiftCount(int count) {
        if (messageUnRead == null) {
            return;
        }
        messageUnRead.setGiftCount(count);
        EventBus.getDefault().post(messageUnRead);
        SpUtils.put(MESSAGE_UN_READ, JsonUtils.encode(messageUnRead));
    }

    public void setFansCount(int count) {
        if (messageUnRead == null) {
            return;
        }
        messageUnRead.setFansCount(count);
        EventBus.getDefault().post(messageUnRead);
        SpUtils.put(MESSAGE_UN_READ, JsonUtils.encode(messageUnRead));
    }

    public void setPresentCount(int count) {
        if (messageUnRead == null) {
            return;
        }
        messageUnRead.setPresentCount(count);
        EventBus.getDefault().post(messageUnRead);
        SpUtils.put(MESSAGE_UN_READ, JsonUtils.encode(messageUnRead));
    }

    public void setMyFamily(MyFamilyBean myFamilyBean) {
        if (dataBean != null) {
            dataBean.getData().myFamilyBean = myFamilyBean;
            setUserStr(dataBean);
        }
    }

    public MyFamilyBean getMyFamily() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().myFamilyBean;
        } else {
            return null;
        }
    }

    public void setAtCount(int count) {
        if (messageUnRead == null) {
            return;
        }
        messageUnRead.setAtCount(count);
        EventBus.getDefault().post(messageUnRead);
        SpUtils.put(MESSAGE_UN_READ, JsonUtils.encode(messageUnRead));
    }

    public void readMsg() {
        if (messageUnRead == null) {
            return;
        }
        int commentCount = messageUnRead.component4();
        if (commentCount <= 0) {
            return;
        }
        setCommentCount(--commentCount);
    }

    public void setCommentCount(int count) {
        if (messageUnRead == null) {
            return;
        }
        messageUnRead.setCommentCount(count);
        EventBus.getDefault().post(messageUnRead);
        SpUtils.put(MESSAGE_UN_READ, JsonUtils.encode(messageUnRead));
    }

    public String getUserStr() {
        String userStr = (String) SpUtils.get(USER_STR, "");
        return userStr;
    }

    public void updateUserInfo(String avatar, String name, String hashid, boolean isEdit, String des) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.avatar = avatar;
            dataBean1.nickname = name;
            dataBean1.hashId = hashid;
            dataBean1.isEdit = isEdit;
            dataBean1.des = des;
            setUserStr(dataBean);
        }
    }

    public void updateUserInfo(String avatar) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.avatar = avatar;
            setUserStr(dataBean);
        }
    }

    public void updateUserInfo(String nickname, String hashid, String des, String birthday, int gender) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.nickname = nickname;
            dataBean1.hashId = hashid;
            dataBean1.des = des;
            dataBean1.birthday = birthday;
            dataBean1.gender = gender;
            setUserStr(dataBean);
        }
    }

    public void updateUserInfo(int level, String level_icon, String icon_color_range) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.level = level;
            dataBean1.level_icon = level_icon;
            dataBean1.icon_color_range = icon_color_range;
            setUserStr(dataBean);
        }
    }

    public void updateUserBadge(List<BadgeBean> badgeBeanList) {
        if (dataBean != null) {
            dataBean.getData().setBadge(badgeBeanList);
            setUserStr(dataBean);
        }
    }

    public List<BadgeBean> getBadge() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getBadge();
        } else {
            return null;
        }
    }

    public void updateEnterEffect(String bigUrl, String previewUrl, String name) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.setEnterEffect(bigUrl);
            dataBean1.setEnterEffectCover(previewUrl);
            dataBean1.setEnterEffectName(name);
            setUserStr(dataBean);
        }
    }

    public void formatAndUpdateUserInfo(BeanUserInfo.DataBean beanUserInfo) {
        if (beanUserInfo != null) {
            BeanLogin.DataBean data = dataBean.getData();
            data.follow_number = beanUserInfo.getFollow_number();
            data.fans_number = beanUserInfo.getFans_number();
            data.zan_number = beanUserInfo.getZan_number();
            data.flowers = beanUserInfo.getFlowers();
            data.posts = beanUserInfo.getPosts();
            data.likes = beanUserInfo.getLikes();
            data.gender = beanUserInfo.getGender();
            data.birthday = beanUserInfo.getBirthday();
            data.background_pic = beanUserInfo.getBackground_pic();
            data.avatar_frame = beanUserInfo.getAvatar_frame();
            data.level = beanUserInfo.getLevel();
            data.level_icon = beanUserInfo.getLevel_icon();
            data.icon_color_range = beanUserInfo.getIcon_color_range();
            data.showRank = beanUserInfo.getShowRank();
            data.enterEffect = beanUserInfo.getLiveEnterEffect();
            setUserStr(dataBean);
        }
    }

    public void updateUserAvatarFrame(String avatarFrame) {
        if (dataBean != null) {
            BeanLogin.DataBean data = dataBean.getData();
            data.avatar_frame = avatarFrame;
            setUserStr(dataBean);
        }
    }

    public void updateUserStar(int isStar) {
        if (dataBean != null) {
            BeanLogin.DataBean data = dataBean.getData();
            data.isStar = isStar;
            setUserStr(dataBean);
        }
    }
    public void updateUserBgImg( String bgUrl) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.background_pic = bgUrl;
            setUserStr(dataBean);
        }
    }

    public void updateUserFollow(String follow_number) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.follow_number = follow_number;
            setUserStr(dataBean);
        }
    }

    public void updateUserLike(int likes) {
        if (dataBean != null) {
            BeanLogin.DataBean dataBean1 = dataBean.getData();
            dataBean1.likes = likes;
            setUserStr(dataBean);
        }
    }

    public BeanLogin getDataBean() {
        if (dataBean == null || dataBean.getData() == null) {
            String userStr = getUserStr();
            if (!TextUtils.isEmpty(userStr)) {
                dataBean = JsonUtils.decode(userStr, BeanLogin.class);
            }
        }
        return dataBean;
    }

    public void invalidateToken(boolean isNeedLoginNow) {
        if (!isLogin()) {
            return;
        }

        NetWorkManager.INSTANCE.create(GlobalApiService.class).tokenValidate()
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses<TokenBean>>() {
                    @Override
                    protected void doOnNext(BaseResponses<TokenBean> tokenBeanBaseResponses) {
                        if (tokenBeanBaseResponses.isSucceed()) {
                            TokenBean tokenBean = tokenBeanBaseResponses.getData();
                            if (tokenBean != null) {
                                refreshToken(tokenBean.getToken());
                                LogUtils.i("login", "token验证成功: 重新存储服务器下发的新的token：" +
                                        tokenBeanBaseResponses.toString());
                            }
                        } else if (tokenBeanBaseResponses.isTokenExpired()) {
                            //token失效 , 去重新登录
                            if (isNeedLoginNow) {
                                RouteUtils.go2LoginActivity();
                            }
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNetWorkError) {
                        LogUtils.e("login", "token验证失败: " + t.getMessage());
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserUid()) && !TextUtils.isEmpty(getToken());
    }

    /**
     * 用户名
     */
    public String getUserName() {
        String userNames = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            userNames = getDataBean().getData().nickname;
        }
        return userNames;
    }
    /**
     * 性别
     */
    public int getGender() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getGender();
        }
        return 0;
    }

    /**
     * 直播间入场特效
     */
    public String getLiveEnterEffect() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getLiveEnterEffect();
        }
        return null;
    }
    /**
     * 直播间入场特效封面
     */
    public String getLiveEnterEffectCover() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getEnterEffectCover();
        }
        return null;
    }

    /**
     * 直播间入场特效名字
     */
    public String getLiveEnterEffectName() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getEnterEffectName();
        }
        return null;
    }

    /**
     * 生日
     */
    public String getBirthday() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getBirthday();
        }
        return "";
    }
    /**
     * 用户id
     */
    public String getUserUids() {
        String userNames = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            userNames = getDataBean().getData().uid;
        }
        return userNames;
    }

    /**
     * 用户唯一id
     */
    public String getUserhashid() {
        String hashIds = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            hashIds = getDataBean().getData().hashId;
        }
        return hashIds;
    }

    /**
     * 是否已经修改过信息
     */
    public boolean getUserisEdit() {
        boolean isEdit = false;
        if (getDataBean() != null && getDataBean().getData() != null) {
            isEdit = getDataBean().getData().isEdit;
        }
        return isEdit;
    }

    /**
     *是否显示排名
     */
    public boolean isShowRank() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().isShowRank();
        }
        return false;
    }

    /**
     *是否显示追星
     */
    public boolean isStar() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().isStar();
        }
        return false;
    }

    /**
     * 用户简介
     */
    public String getUserDes() {
        String desc = "";
        if (getDataBean() != null && getDataBean().getData() != null && !TextUtils.isEmpty(getDataBean().getData().des)) {
            desc = getDataBean().getData().des;
        }
        return desc;
    }

    /**
     * 用户id
     */
    public String getUserUid() {
        String userId = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            userId = getDataBean().getData().uid;
        }
        return userId;
    }

    public int getUserUid2Int() {
        int userId = 0;
        if (getDataBean() != null && getDataBean().getData() != null) {
            userId = Integer.parseInt(getDataBean().getData().uid);
        }
        return userId;
    }

    /**
     * 用户头像
     */
    public String getUserAvatar() {
        String avatar = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            avatar = getDataBean().getData().avatar;
        }
        return avatar;
    }
    /**
     * 用户头像框
     */
    public String getUserAvatarFrame() {
        String avatarFrame = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            avatarFrame = getDataBean().getData().avatar_frame;
        }
        return avatarFrame;
    }


    /**
     * 个人资料背景
     */
    public String getUserBackground() {
        String backgroundPic = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            backgroundPic = getDataBean().getData().background_pic;
        }
        return backgroundPic;
    }

    /**
     * 获取token
     */
    public String getToken() {
        String token = "";
        if (getDataBean() != null && getDataBean().getData() != null) {
            token = getDataBean().getData().token;
        }
        return token;
    }

    /**
     * 获取用户等级
     */
    public int getLevel() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().level;
        }
        return 0;
    }

    /**
     * 获取用户等级icon
     */
    public String getLevelIcon() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getLevelIcon();
        }
        return "";
    }
    /**
     * 获取用户等级icon背景色
     */
    public String getLevelBg() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().getLevelColorRange();
        }
        return "";
    }

    public String getLevelBgColorStr() {
        if (getDataBean() != null && getDataBean().getData() != null && !TextUtils.isEmpty(getDataBean().getData().icon_color_range)) {
            return getDataBean().getData().icon_color_range;
        }
        return null;
    }

    /**
     * 获取用户等级icon背景色
     */
    public String[] getLevelBgColor() {
        if (getDataBean() != null && getDataBean().getData() != null && !TextUtils.isEmpty(getDataBean().getData().icon_color_range)) {
            String color = getDataBean().getData().icon_color_range;
            return color.split(",");
        }
        return null;
    }

    /**
     * 获取用户粉丝数
     */
    public String getFansNumber() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().fans_number;
        }
        return "";
    }

    /**
     * 获取用户赞的数量
     */
    public String getZanNumber() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().zan_number;
        }
        return "";
    }

    /**
     * 获取用户关注数
     */
    public String getFollowNumber() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().follow_number;
        }
        return "";
    }

    /**
     * 用户获得的鲜花数量
     */
    public String getFlowersNumber() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().flowers;
        }
        return "";
    }

    /**
     * 评分
     */
    public String getScoreNumber() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            if (TextUtils.isEmpty(getDataBean().getData().score)) {
                return  "0";
            }
            return getDataBean().getData().score;
        }
        return "";
    }

    /**
     * 用户帖子数量
     */
    public int getPosts() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().posts;
        }
        return 0;
    }

    /**
     * 用户帖子数量
     */
    public int setPosts( int posts) {
        if (getDataBean() != null && getDataBean().getData() != null) {
             getDataBean().getData().posts = posts;
            return posts;
        }
        return 0;
    }


    /**
     * 获取获赞
     */

    public int getLikes() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().likes;
        }
        return 0;
    }

    public void refreshToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (dataBean != null) {
                dataBean.getData().token = token;
                setUserStr(dataBean);
            }
        }
    }

    /**
     * 邀请码
     */
    public String getInviteCode() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().invite_code;
        }
        return "";
    }

    /**
     * 获取openid
     */
    public String getOpenid() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().openid;
        }
        return "";
    }

    /**
     * 是否是新用户
     */
    public boolean getIsNewUser() {
        if (getDataBean() != null && getDataBean().getData() != null) {
            return getDataBean().getData().new_user == 1;
        }
        return false;
    }

    /**
     * 是不是自己的
     */
    public boolean isMy(String userId) {
        return getUserUid().equals(userId);
    }

    /**
     * 退出登录
     */
    public void signOut() {
        SpUtils.remove(USER_STR);
        SpUtils.remove(MESSAGE_UN_READ);
        dataBean = null;
        LogUtils.i("login", "退出登录,移除登录信息!");
    }
}

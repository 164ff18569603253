/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, so each method becomes a request
 * whose path is taken relative to the Retrofit base URL. Each method returns an RxJava Observable;
 * the request runs when the Observable is subscribed to, and the reply is decoded into the stated
 * type or handed over raw as a ResponseBody. Most methods pass a string map through @QueryMap,
 * which puts every entry in the URL query string even on POST. @FormUrlEncoded methods send @Field
 * values as a form body, and @Multipart methods add file parts.
 */
package com.fenvinex.tutu.network;

import com.fenvinex.tutu.jsonbean.AddMyCouponBean;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.BindingThirdBean;
import com.fenvinex.tutu.jsonbean.CreateOrderBean;
import com.fenvinex.tutu.jsonbean.ForgetPasswordBean;
import com.fenvinex.tutu.jsonbean.GetAppraisesBean;
import com.fenvinex.tutu.jsonbean.GetBrandListBean;
import com.fenvinex.tutu.jsonbean.GetCarouselList;
import com.fenvinex.tutu.jsonbean.GetCartListBean;
import com.fenvinex.tutu.jsonbean.GetCityListBean;
import com.fenvinex.tutu.jsonbean.GetColPostsBean;
import com.fenvinex.tutu.jsonbean.GetCollectProListBean;
import com.fenvinex.tutu.jsonbean.GetDeliveryBean;
import com.fenvinex.tutu.jsonbean.GetDeliveryListBean;
import com.fenvinex.tutu.jsonbean.GetExpressInfoBean;
import com.fenvinex.tutu.jsonbean.GetMyTasksBean;
import com.fenvinex.tutu.jsonbean.GetNoticeListBean;
import com.fenvinex.tutu.jsonbean.GetOrdLogisticsBean;
import com.fenvinex.tutu.jsonbean.GetOrderDetailsBean;
import com.fenvinex.tutu.jsonbean.GetOrderListBean;
import com.fenvinex.tutu.jsonbean.GetPhoneAddressBookBean;
import com.fenvinex.tutu.jsonbean.GetPostCommentsBean;
import com.fenvinex.tutu.jsonbean.GetPostDetailBean;
import com.fenvinex.tutu.jsonbean.GetPostListBean;
import com.fenvinex.tutu.jsonbean.GetProductDetails;
import com.fenvinex.tutu.jsonbean.GetProductListBean;
import com.fenvinex.tutu.jsonbean.GetProductParam;
import com.fenvinex.tutu.jsonbean.GetProsRecommendBean;
import com.fenvinex.tutu.jsonbean.GetProvinceListBean;
import com.fenvinex.tutu.jsonbean.GetSignUserBean;
import com.fenvinex.tutu.jsonbean.GetUserConcernedFensBean;
import com.fenvinex.tutu.jsonbean.GetUserConcernedsBean;
import com.fenvinex.tutu.jsonbean.GetVersionBean;
import com.fenvinex.tutu.jsonbean.LoginCheckBean;
import com.fenvinex.tutu.jsonbean.MyRedpacketBean;
import com.fenvinex.tutu.jsonbean.PostMessageBean;
import com.fenvinex.tutu.jsonbean.RegisterBean;
import com.fenvinex.tutu.jsonbean.ShowProductsBean;
import com.fenvinex.tutu.jsonbean.TopicBean;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.jsonbean.thirdLogin;
import com.fenvinex.tutu.jsonbean.thirdRegist;
import com.fenvinex.tutu.jsonbean.wxPayBean;
import com.fenvinex.tutu.mode.AlipayOrder;
import com.fenvinex.tutu.mode.BaseBean;
import com.fenvinex.tutu.mode.JsonBaseBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 需要传参的接口
 */
public interface ApiService {
    /**
     * Constants in an interface are implicitly public static final, so these strings are fixed at
     * compile time and shared by every user of ApiService.
     */
    String BASE_PIC_URL = "http://assets.example/";

    String logo_image_url = "ic_launcher.png"; //默认头像的文件名

    String BASE_URL = "https://api.example/";

    /**
     * A path in the same relative form as the annotated ones, but kept as a bare constant, so no
     * request for it is declared in this interface.
     */
    String LUCKY_DRAW = "app/luckyDraw.do";

    /**
     * 支付宝支付
     */
    @POST("app/alipayOrder.do")
    Observable<AlipayOrder> alipayOrder(@QueryMap Map<String, String> params);

    /**
     * 微信支付
     */
    @POST("app/wxPay.do")
    Observable<wxPayBean> wxPay(@QueryMap Map<String, String> params);


    /**
     * 首页轮播图、精品推荐
     */
    @POST("app/getCarouselList.do")
    Observable<GetCarouselList> getCarouselList(@QueryMap Map<String, String> params);

    /**
     * 个人资料里我的任务列表
     */
    @POST("app/getMyTasks.do")
    Observable<GetMyTasksBean> getMyTasks(@QueryMap Map<String, String> params);

    @POST("app/signUser.do")
    Observable<ResponseBody> signUser(@QueryMap Map<String, String> params);

    /**
     * Reads the sign-in values into GetSignUserBean, whose getData() holds the four ints.
     */
    @POST("app/getSignUser.do")
    Observable<GetSignUserBean> getSignUser(@QueryMap Map<String, String> params);

    @POST("app/editUser.do")
    Observable<JsonBaseBean> editUser(@QueryMap Map<String, String> params);

    @Multipart
    @POST("app/editUser.do")
    Observable<JsonBaseBean> editUser(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    @POST("app/getPhoneAddressBook.do")
    Observable<GetPhoneAddressBookBean> getPhoneAddressBook(@QueryMap Map<String, String> params);

    /**
     * 完成任务获取积分
     */
    @POST("app/finishTaskScore.do")
    Observable<BaseBean> finishTaskScore(@QueryMap Map<String, String> params);

    /**
     * Uses the admin/ prefix rather than app/; both resolve against the same base URL, since every
     * path here is relative.
     */
    @POST("admin/getBrandList.do")
    Observable<GetBrandListBean> getBrandList(@QueryMap Map<String, String> params);

    @POST("app/showProducts.do")
    Observable<ShowProductsBean> showProducts(@QueryMap Map<String, String> params);

    @POST("app/getProductDetails.do")
    Observable<GetProductDetails> getProductDetails(@QueryMap Map<String, String> params);

    /**
     * Decodes into BaseResponse itself, so only its fields are read from the reply.
     */
    @POST("app/addCart.do")
    Observable<BaseResponse> addCart(@QueryMap Map<String, String> params);

    @POST("admin/getCityList.do")
    Observable<GetCityListBean> getCityList(@QueryMap Map<String, String> params);

    @POST("admin/getProvinceList.do")
    Observable<GetProvinceListBean> getProvinceList(@QueryMap Map<String, String> params);

    /**
     * 第三方登录
     */
    @POST("app/login/thirdLogin.do")
    Observable<thirdLogin> thirdLogin(@QueryMap Map<String, String> params);

    @POST("app/login/thirdRegist.do")
    Observable<thirdRegist> thirdRegist(@QueryMap Map<String, String> params);

    @POST("app/addDeliveryAddress.do")
    Observable<ResponseBody> addDeliveryAddress(@QueryMap Map<String, String> params);

    /**
     * createOrderBuy and createOrder hit different paths but decode into the same CreateOrderBean,
     * so both replies are read the same way.
     */
    @POST("app/createOrderBuy.do")
    Observable<CreateOrderBean> createOrderBuy(@QueryMap Map<String, String> params);

    @POST("app/createOrder.do")
    Observable<CreateOrderBean> createOrder(@QueryMap Map<String, String> params);

    @POST("app/getCartList.do")
    Observable<GetCartListBean> getCartList(@QueryMap Map<String, String> params);

    @POST("app/getOrderList.do")
    Observable<GetOrderListBean> getOrderList(@QueryMap Map<String, String> params);

    @POST("app/getOrderDetails.do")
    Observable<GetOrderDetailsBean> getOrderDetails(@QueryMap Map<String, String> params);

    /**
     * 收货地址列表
     */
    @POST("app/getDeliveryList.do")
    Observable<GetDeliveryListBean> getDeliveryList(@QueryMap Map<String, String> params);

    /**
     * Same path as getDeliveryList above, but decoded into GetDeliveryBean, so the one reply is
     * read through whichever bean the caller picks.
     */
    @POST("app/getDeliveryList.do")
    Observable<GetDeliveryBean> getDelivery(@QueryMap Map<String, String> params);


    @FormUrlEncoded
    @POST("app/getUserInfo.do")
    Observable<ResponseBody> getUserInfo(@Field("token") String token, @Field("userId") String userId);

    @POST("app/getNoticeList.do")
    Observable<GetNoticeListBean> getNoticeList(@QueryMap Map<String, String> params);

    @POST("admin/getPostComments.do")
    Observable<GetPostCommentsBean> getPostComments(@QueryMap Map<String, String> params);

    @POST("app/getVersion.do")
    Observable<GetVersionBean> getVersion(@QueryMap Map<String, String> params);

    @POST("app/deleteAllUserFootprint.do")
    Observable<BaseResponse> deleteAllUserFootprint(@QueryMap Map<String, String> params);

    /**
     * Decodes into GetProductListBean, the same type getProductList uses, so footprint and product
     * lists share one reply type.
     */
    @POST("app/listUserFootprint.do")
    Observable<GetProductListBean> listUserFootprint(@QueryMap Map<String, String> params);

    /**
     * 手机验证
     */
    @FormUrlEncoded
    @POST("app/login/postMessage.do")
    Observable<PostMessageBean> postMessage(@Field("phone") String phone, @Field("type") String type);

    /**
     * 登录验证
     */
    @FormUrlEncoded
    @POST("app/login/logincheck.do")
    Observable<LoginCheckBean> loginCheck(@Field("phone") String phone, @Field("password") String password);

    /**
     * 手机号登录注册
     */
    @POST("app/login/register.do")
    @FormUrlEncoded
    Observable<RegisterBean> register(@QueryMap Map<String, String> params, @Field("checkCode") String checkCode);

    /**
     * 忘记密码
     */
    @POST("app/login/forgetpassword.do")
    @FormUrlEncoded
    Observable<ForgetPasswordBean> forgetPassword(@Field("phone") String phone, @Field("password") String password, @Field("checkCode") String checkCode);

    /**
     * page goes as a String form field, so the caller must format the number; a null page is
     * omitted rather than sent.
     */
    @POST("admin/getTopicInfoList.do")
    @FormUrlEncoded
    Observable<TopicBean> getTopicInfoList(@Field("token") String token, @Field("page") String page);

    /**
     * 发布帖子
     */
    @Multipart
    @POST("app/forum/sendPost.do")
    Observable<BaseResponse> sendPost(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> fileList);

    @POST("app/forum/deletePostComment.do")
    Observable<BaseResponse> deletePostComment(@QueryMap Map<String, String> params);

    @POST("app/forum/getPostList.do")
    Observable<GetPostListBean> getPostList(@QueryMap Map<String, String> params);

    //关注
    @FormUrlEncoded
    @POST("app/forum/UserConcerned.do")
    Observable<BaseResponse> UserConcerned(@Field("token") String token, @Field("concernedId") String concernedId);

    //贴子详情
    @POST("app/forum/getPostDetail.do")
    Observable<GetPostDetailBean> getPostDetail(@QueryMap Map<String, String> params);

    /**
     * Sends the same token and userId form fields as getUserInfo, but the reply is decoded into
     * UserInfomationBean.
     */
    @FormUrlEncoded
    @POST("app/forum/getForumUserDateil.do")
    Observable<UserInfomationBean> getForumUserDateil(@Field("token") String token, @Field("userId") String userId);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("app/forum/likePost.do")
    Observable<BaseResponse> likePost(@Field("token") String token, @Field("postId") String postId, @Field("type") Integer type);

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("app/forum/deletePost.do")
    Observable<BaseResponse> deletePost(@Field("token") String token, @Field("postId") String postId);

    /**
     * 发表回复
     */
    @FormUrlEncoded
    @POST("app/forum/commentPost.do")
    Observable<ResponseBody> commentPost(@Field("token") String token, @Field("postId") String postId, @Field("content") String content);

    /**
     * 发布帖子
     */
    @POST("app/forum/sendPost.do")
    Observable<BaseResponse> sendPost(@QueryMap Map<String, String> params);

    @POST("app/getColPosts.do")
    Observable<GetColPostsBean> getColPosts(@QueryMap Map<String, String> params);

    @POST("app/bindingThird.do")
    Observable<BindingThirdBean> bindingThird(@QueryMap Map<String, String> params);

    @POST("app/forum/getUserConcerneds.do")
    Observable<GetUserConcernedsBean> getUserConcerneds(@QueryMap Map<String, String> params);

    /**
     * Decodes only BaseResponse, as do other write calls such as deleteCart, cancelOrder and
     * refundOrder.
     */
    @POST("app/collectProduct.do")
    Observable<BaseResponse> collectProduct(@QueryMap Map<String, String> params);

    @POST("app/getCollectProList.do")
    Observable<GetCollectProListBean> getCollectProList(@QueryMap Map<String, String> params);

    @POST("app/getUserInfo.do")
    Observable<BaseResponse> getUserInfo(@QueryMap Map<String, String> params);

    @POST("app/forum/getUserConcernedFens.do")
    Observable<GetUserConcernedFensBean> getUserConcernedFens(@QueryMap Map<String, String> params);

    /**
     * 增加优惠券
     */
    @POST("app/addMyCoupon.do")
    Observable<AddMyCouponBean> addMyCoupon(@QueryMap Map<String, String> params);

    /**
     * 我的红包列表
     */
    @POST("app/getMyCoupons.do")
    Observable<MyRedpacketBean> getMyCoupons(@QueryMap Map<String, String> params);

    @POST("app/getAppraises.do")
    Observable<GetAppraisesBean> getAppraises(@QueryMap Map<String, String> params);

    @POST("app/getProductParams.do")
    Observable<GetProductParam> getProductParams(@QueryMap Map<String, String> params);

    /**
     * 删除收货地址
     */
    @POST("app/deleteDeliveryAddress.do")
    Observable<ResponseBody> deleteDeliveryAddress(@QueryMap Map<String, String> params);

    @POST("app/appraiseProduct.do")
    Observable<BaseResponse> appraiseProduct(@QueryMap Map<String, String> params);

    /**
     * Each list element becomes its own part while the map stays in the URL, so an empty list
     * leaves the body with no parts and OkHttp fails to build it.
     */
    @Multipart
    @POST("app/appraiseProduct.do")
    Observable<BaseResponse> appraiseProduct(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> fileList);

    /**
     * 取消订单
     */
    @POST("app/cancelOrder.do")
    Observable<BaseResponse> cancelOrder(@QueryMap Map<String, String> params);

    @POST("app/getProductList.do")
    Observable<GetProductListBean> getProductList(@QueryMap Map<String, String> params);

    /**
     * 删除购物车商品
     */
    @POST("app/deleteCart.do")
    Observable<BaseResponse> deleteCart(@QueryMap Map<String, String> params);

    /**
     * 标记为已发货
     */
    @POST("app/deliveryOrder.do")
    Observable<BaseResponse> deliveryOrder(@QueryMap Map<String, String> params);

    /**
     * 同意退货
     */
    @POST("app/refundOrder.do")
    Observable<BaseResponse> refundOrder(@QueryMap Map<String, String> params);

    /**
     * 发送额外优惠券
     */
    @POST("app/givingCoupon.do")
    Observable<ResponseBody> givingCoupon(@QueryMap Map<String, String> params);

    /**
     * 推荐商品
     */
    @POST("app/getProsRecommend.do")
    Observable<GetProsRecommendBean> getProsRecommend(@QueryMap Map<String, String> params);

    /**
     * getOrdLogistics and getExpressInfo are separate calls with their own reply types; nothing
     * here links one to the other.
     */
    @POST("app/getOrdLogistics.do")
    Observable<GetOrdLogisticsBean> getOrdLogistics(@QueryMap Map<String, String> params);

    @POST("app/getExpressInfo.do")
    Observable<GetExpressInfoBean> getExpressInfo(@QueryMap Map<String, String> params);


}

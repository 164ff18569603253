/*
 * Wraps the Retrofit ApiService in a lazily created singleton, so screens can start requests and
 * receive results on the Android main thread. Each public method builds an Observable from the
 * service and passes it, with the caller's Subscriber, to toSubscribe, which runs the call on the
 * io scheduler. Most methods forward the caller's map unchanged. Some first fill a map from
 * tokenParams, which reads the saved token, and the upload methods turn file paths into multipart
 * parts through fileParts. Results reach callers only through their Subscriber.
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
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求：在io线程请求，在主线程回调
 */
public class ApiServiceFactory {
    /**
     * Set by the first getInstance call and reused afterwards, so every caller shares one Retrofit
     * service and its configuration.
     */
    private static ApiServiceFactory instance;
    /**
     * Built once in the constructor and final, so the base URL is read only on the first
     * getInstance call. A system property set after that point has no effect for the life of the
     * process.
     */
    private final ApiService service;

    /**
     * Gson converts response bodies into the bean types named in each method, and the RxJava
     * adapter makes service methods return Observables, which toSubscribe relies on. Retrofit's
     * baseUrl throws on a malformed URL, so a bad property value fails on the first getInstance
     * call.
     */
    private ApiServiceFactory() {
        //系统属性tutu.baseUrl可指向其他服务器
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("tutu.baseUrl", ApiService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that two threads calling at the same moment cannot each build an instance.
     * The lock is still taken on every later call.
     */
    public static synchronized ApiServiceFactory getInstance() {
        if (instance == null) {
            instance = new ApiServiceFactory();
        }
        return instance;
    }

    /**
     * The Observable from Retrofit starts its HTTP call only when subscribed. subscribeOn(io)
     * keeps that work off the UI thread, and observeOn(mainThread) delivers onNext, onError and
     * onCompleted on the UI thread, so subscribers may touch views. Dropping observeOn would run
     * the callbacks on an io thread.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Returns a new HashMap on each call, holding only the token read from shared preferences
     * through MyApplication's context. Callers can therefore add keys to the map without affecting
     * any other request.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(MyApplication.getContext(), "token", ""));
        return params;
    }

    private List<MultipartBody.Part> fileParts(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return parts;
    }

    /**
     * This wrapper and the map-based ones after it pass the caller's map to the ApiService method
     * of the same name unchanged, so any token or paging key must already be in the map.
     * listUserFootprint below is the exception and adds the stored token itself.
     */
    public void alipayOrder(Map<String, String> params, Subscriber<AlipayOrder> subscriber) {
        toSubscribe(service.alipayOrder(params), subscriber);
    }

    public void wxPay(Map<String, String> params, Subscriber<wxPayBean> subscriber) {
        toSubscribe(service.wxPay(params), subscriber);
    }

    public void getCarouselList(Map<String, String> params, Subscriber<GetCarouselList> subscriber) {
        toSubscribe(service.getCarouselList(params), subscriber);
    }

    public void getMyTasks(Map<String, String> params, Subscriber<GetMyTasksBean> subscriber) {
        toSubscribe(service.getMyTasks(params), subscriber);
    }

    /**
     * The subscriber receives a raw ResponseBody, so Gson does no parsing and the subscriber must
     * read the body itself. addDeliveryAddress, deleteDeliveryAddress, givingCoupon and
     * commentPost are typed the same way.
     */
    public void signUser(Map<String, String> params, Subscriber<ResponseBody> subscriber) {
        toSubscribe(service.signUser(params), subscriber);
    }

    public void getSignUser(Map<String, String> params, Subscriber<GetSignUserBean> subscriber) {
        toSubscribe(service.getSignUser(params), subscriber);
    }

    public void getPhoneAddressBook(Map<String, String> params, Subscriber<GetPhoneAddressBookBean> subscriber) {
        toSubscribe(service.getPhoneAddressBook(params), subscriber);
    }

    public void getBrandList(Map<String, String> params, Subscriber<GetBrandListBean> subscriber) {
        toSubscribe(service.getBrandList(params), subscriber);
    }

    public void showProducts(Map<String, String> params, Subscriber<ShowProductsBean> subscriber) {
        toSubscribe(service.showProducts(params), subscriber);
    }

    public void addCart(Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.addCart(params), subscriber);
    }

    public void getCityList(Map<String, String> params, Subscriber<GetCityListBean> subscriber) {
        toSubscribe(service.getCityList(params), subscriber);
    }

    public void getProvinceList(Map<String, String> params, Subscriber<GetProvinceListBean> subscriber) {
        toSubscribe(service.getProvinceList(params), subscriber);
    }

    public void thirdLogin(Map<String, String> params, Subscriber<thirdLogin> subscriber) {
        toSubscribe(service.thirdLogin(params), subscriber);
    }

    public void thirdRegist(Map<String, String> params, Subscriber<thirdRegist> subscriber) {
        toSubscribe(service.thirdRegist(params), subscriber);
    }

    public void addDeliveryAddress(Map<String, String> params, Subscriber<ResponseBody> subscriber) {
        toSubscribe(service.addDeliveryAddress(params), subscriber);
    }

    public void createOrderBuy(Map<String, String> params, Subscriber<CreateOrderBean> subscriber) {
        toSubscribe(service.createOrderBuy(params), subscriber);
    }

    public void createOrder(Map<String, String> params, Subscriber<CreateOrderBean> subscriber) {
        toSubscribe(service.createOrder(params), subscriber);
    }

    public void getCartList(Map<String, String> params, Subscriber<GetCartListBean> subscriber) {
        toSubscribe(service.getCartList(params), subscriber);
    }

    public void getOrderList(Map<String, String> params, Subscriber<GetOrderListBean> subscriber) {
        toSubscribe(service.getOrderList(params), subscriber);
    }

    public void getOrderDetails(Map<String, String> params, Subscriber<GetOrderDetailsBean> subscriber) {
        toSubscribe(service.getOrderDetails(params), subscriber);
    }

    public void getDeliveryList(Map<String, String> params, Subscriber<GetDeliveryListBean> subscriber) {
        toSubscribe(service.getDeliveryList(params), subscriber);
    }

    public void getDelivery(Map<String, String> params, Subscriber<GetDeliveryBean> subscriber) {
        toSubscribe(service.getDelivery(params), subscriber);
    }

    public void getNoticeList(Map<String, String> params, Subscriber<GetNoticeListBean> subscriber) {
        toSubscribe(service.getNoticeList(params), subscriber);
    }

    public void getPostComments(Map<String, String> params, Subscriber<GetPostCommentsBean> subscriber) {
        toSubscribe(service.getPostComments(params), subscriber);
    }

    public void listUserFootprint(Map<String, String> params, Subscriber<GetProductListBean> subscriber) {
        //足迹属于登录用户，调用方只给页码
        Map<String, String> withToken = tokenParams();
        // putAll runs after the token is placed, so a token key in params replaces the stored one.
        // For example, {page=2} becomes {token=stored value, page=2}.
        withToken.putAll(params);
        toSubscribe(service.listUserFootprint(withToken), subscriber);
    }

    public void deletePostComment(Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.deletePostComment(params), subscriber);
    }

    public void getPostList(Map<String, String> params, Subscriber<GetPostListBean> subscriber) {
        toSubscribe(service.getPostList(params), subscriber);
    }

    public void getPostDetail(Map<String, String> params, Subscriber<GetPostDetailBean> subscriber) {
        toSubscribe(service.getPostDetail(params), subscriber);
    }

    public void getColPosts(Map<String, String> params, Subscriber<GetColPostsBean> subscriber) {
        toSubscribe(service.getColPosts(params), subscriber);
    }

    public void bindingThird(Map<String, String> params, Subscriber<BindingThirdBean> subscriber) {
        toSubscribe(service.bindingThird(params), subscriber);
    }

    public void getUserConcerneds(Map<String, String> params, Subscriber<GetUserConcernedsBean> subscriber) {
        toSubscribe(service.getUserConcerneds(params), subscriber);
    }

    public void getCollectProList(Map<String, String> params, Subscriber<GetCollectProListBean> subscriber) {
        toSubscribe(service.getCollectProList(params), subscriber);
    }

    public void getUserConcernedFens(Map<String, String> params, Subscriber<GetUserConcernedFensBean> subscriber) {
        toSubscribe(service.getUserConcernedFens(params), subscriber);
    }

    public void addMyCoupon(Map<String, String> params, Subscriber<AddMyCouponBean> subscriber) {
        toSubscribe(service.addMyCoupon(params), subscriber);
    }

    public void getMyCoupons(Map<String, String> params, Subscriber<MyRedpacketBean> subscriber) {
        toSubscribe(service.getMyCoupons(params), subscriber);
    }

    public void getAppraises(Map<String, String> params, Subscriber<GetAppraisesBean> subscriber) {
        toSubscribe(service.getAppraises(params), subscriber);
    }

    public void getProductParams(Map<String, String> params, Subscriber<GetProductParam> subscriber) {
        toSubscribe(service.getProductParams(params), subscriber);
    }

    public void deleteDeliveryAddress(Map<String, String> params, Subscriber<ResponseBody> subscriber) {
        toSubscribe(service.deleteDeliveryAddress(params), subscriber);
    }

    public void cancelOrder(Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.cancelOrder(params), subscriber);
    }

    public void getProductList(Map<String, String> params, Subscriber<GetProductListBean> subscriber) {
        toSubscribe(service.getProductList(params), subscriber);
    }

    public void deleteCart(Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.deleteCart(params), subscriber);
    }

    public void deliveryOrder(Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.deliveryOrder(params), subscriber);
    }

    public void refundOrder(Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.refundOrder(params), subscriber);
    }

    public void givingCoupon(Map<String, String> params, Subscriber<ResponseBody> subscriber) {
        toSubscribe(service.givingCoupon(params), subscriber);
    }

    public void getProsRecommend(Map<String, String> params, Subscriber<GetProsRecommendBean> subscriber) {
        toSubscribe(service.getProsRecommend(params), subscriber);
    }

    public void getOrdLogistics(Map<String, String> params, Subscriber<GetOrdLogisticsBean> subscriber) {
        toSubscribe(service.getOrdLogistics(params), subscriber);
    }

    public void getExpressInfo(Map<String, String> params, Subscriber<GetExpressInfoBean> subscriber) {
        toSubscribe(service.getExpressInfo(params), subscriber);
    }

    /**
     * Starts from tokenParams and adds the single key and value pair; for example, key a with
     * value 1 gives {token=stored value, a=1}. Passing token as the key would replace the stored
     * token.
     */
    public void getProductDetails(String key, String value, Subscriber<GetProductDetails> subscriber) {
        Map<String, String> params = tokenParams();
        params.put(key, value);
        toSubscribe(service.getProductDetails(params), subscriber);
    }

    /**
     * Builds its map the same way as getProductDetails, then sends it to the collectProduct
     * endpoint with a BaseResponse result.
     */
    public void collectProduct(String key, String value, Subscriber<BaseResponse> subscriber) {
        Map<String, String> params = tokenParams();
        params.put(key, value);
        toSubscribe(service.collectProduct(params), subscriber);
    }

    /**
     * Sends only the stored token, so the caller supplies nothing but the Subscriber; getVersion
     * below works the same way.
     */
    public void deleteAllUserFootprint(Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.deleteAllUserFootprint(tokenParams()), subscriber);
    }

    public void getVersion(Subscriber<GetVersionBean> subscriber) {
        toSubscribe(service.getVersion(tokenParams()), subscriber);
    }

    /**
     * The int is sent as its decimal string next to the stored token; for example, 3 becomes "3".
     */
    public void finishTaskScore(int type, Subscriber<BaseBean> subscriber) {
        Map<String, String> params = tokenParams();
        params.put("type", String.valueOf(type));
        toSubscribe(service.finishTaskScore(params), subscriber);
    }

    /**
     * A null imagePath selects the editUser overload that takes no file. Otherwise the path is
     * wrapped in a one-item list, turned into parts, and the only part, get(0), is sent along with
     * the map.
     */
    public void editUser(Map<String, String> params, String imagePath, Subscriber<JsonBaseBean> subscriber) {
        if (imagePath == null) {
            toSubscribe(service.editUser(params), subscriber);
        } else {
            toSubscribe(service.editUser(params, fileParts(Collections.singletonList(imagePath)).get(0)), subscriber);
        }
    }

    /**
     * A null or an empty path list takes the text-only overload; any other list becomes one part
     * per path. For example, three images give three parts, all named file.
     */
    public void sendPost(Map<String, String> params, List<String> paths, Subscriber<BaseResponse> subscriber) {
        if (paths == null || paths.isEmpty()) {
            toSubscribe(service.sendPost(params), subscriber);
        } else {
            toSubscribe(service.sendPost(params, fileParts(paths)), subscriber);
        }
    }

    /**
     * Makes the same choice between the text-only and multipart overloads as sendPost, but for
     * appraiseProduct.
     */
    public void appraiseProduct(Map<String, String> params, List<String> paths, Subscriber<BaseResponse> subscriber) {
        if (paths == null || paths.isEmpty()) {
            toSubscribe(service.appraiseProduct(params), subscriber);
        } else {
            toSubscribe(service.appraiseProduct(params, fileParts(paths)), subscriber);
        }
    }

    /**
     * From here on, values go to the service as separate arguments rather than a map, so their
     * encoding is decided by the matching ApiService declaration.
     */
    public void postMessage(String phone, String type, Subscriber<PostMessageBean> subscriber) {
        toSubscribe(service.postMessage(phone, type), subscriber);
    }

    public void loginCheck(String phone, String password, Subscriber<LoginCheckBean> subscriber) {
        toSubscribe(service.loginCheck(phone, password), subscriber);
    }

    public void register(Map<String, String> params, String checkCode, Subscriber<RegisterBean> subscriber) {
        toSubscribe(service.register(params, checkCode), subscriber);
    }

    public void forgetPassword(String phone, String password, String checkCode, Subscriber<ForgetPasswordBean> subscriber) {
        toSubscribe(service.forgetPassword(phone, password, checkCode), subscriber);
    }

    /**
     * Builds a token map only to read the stored token back out, then passes it to the service
     * beside the page string.
     */
    public void getTopicInfoList(String page, Subscriber<TopicBean> subscriber) {
        toSubscribe(service.getTopicInfoList(tokenParams().get("token"), page), subscriber);
    }

    /**
     * This method and the ones below take the token from the caller instead of from tokenParams,
     * so a stale or different token passed in is sent as given.
     */
    public void UserConcerned(String token, String concernedId, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.UserConcerned(token, concernedId), subscriber);
    }

    public void commentPost(String token, String postId, String content, Subscriber<ResponseBody> subscriber) {
        toSubscribe(service.commentPost(token, postId, content), subscriber);
    }

    public void deletePost(String token, String postId, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.deletePost(token, postId), subscriber);
    }

    /**
     * The int type is handed to the service unchanged; this wrapper applies no conversion or range
     * check.
     */
    public void likePost(String token, String postId, int type, Subscriber<BaseResponse> subscriber) {
        toSubscribe(service.likePost(token, postId, type), subscriber);
    }

    public void getForumUserDateil(String token, String userId, Subscriber<UserInfomationBean> subscriber) {
        toSubscribe(service.getForumUserDateil(token, userId), subscriber);
    }
}

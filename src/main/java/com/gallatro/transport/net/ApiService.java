/*
 * Declares the Retrofit endpoints the app calls on its backend. Each abstract method maps to one
 * HTTP request: the path comes from the annotation or from a {…} placeholder filled at call time,
 * and the body is form fields, a field map or multipart parts. The string constants are relative
 * paths that fit those placeholders, so one placeholder method can reach either the Customer/ or
 * the Driver/ variant, or the register, forgot or modify flow. Results arrive as Flowable streams,
 * and all but getQiNiuToken wrap the payload in SimpleResponse, which HttpFlowableTransformer
 * unwraps into the payload or an error.
 */
package com.gallatro.transport.net;

import com.gallatro.transport.base.BaseBean;
import com.gallatro.transport.domain.CalCostBean;
import com.gallatro.transport.domain.CarInfoBean;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.domain.ClientOrderBean;
import com.gallatro.transport.domain.DealDetailBean;
import com.gallatro.transport.domain.DriverOrdersBean;
import com.gallatro.transport.domain.EvaluateOrderBean;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.domain.MineInfoBean;
import com.gallatro.transport.domain.MyVipBean;
import com.gallatro.transport.domain.OrderLocationResultBean;
import com.gallatro.transport.domain.PayOrderBean;
import com.gallatro.transport.domain.PlaceOrdersBean;
import com.gallatro.transport.domain.QiNiuTokenBean;
import com.gallatro.transport.domain.RecentBean;
import com.gallatro.transport.domain.ShippedOrdersBean;
import com.gallatro.transport.domain.VipIdentityBean;
import com.gallatro.transport.domain.WithdrawBean;
import com.gallatro.transport.domain.downloadBean;
import com.gallatro.transport.domain.sendGoods.CostDetailListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's path. It fits
     * the regForgotModifyUrl placeholder of postRegForgotModify, which posts phone, code, both
     * passwords, identity card and name in one form.
     */
    String REGISTER_URL = "CDlogin/register";
    /**
     * Code-sending path for registration. It fits the sendMessageUrl placeholder of postVerCode,
     * which posts only mobPhone.
     */
    String REGISTER_SEND_CODE_URL = "CDlogin/sendMessage";
    /**
     * Forgot-password counterpart of REGISTER_URL, taking the same postRegForgotModify fields; the
     * next constant is its code-sending path.
     */
    String FORGOT_PWD_URL = "CDlogin/forgotPassword";
    String FORGOT_PWD_SEND_CODE_URL = "CDlogin/sendForgotMessage";
    /**
     * Password-change path. Like the two pairs above, it comes with a matching send-code path, so
     * every flow uses the same two placeholder methods.
     */
    String MODIFY_PWD_URL = "CDlogin/modifyPassword";
    String MODIFY_PWD_SEND_CODE_URL = "CDlogin/sendModifyMessage";
    /**
     * Customer profile fetch path for the {mineInfoUrl} placeholder of postMineInfo, which posts
     * with no body.
     */
    String MINE_INFO_CLIENT_GET = "Customer/myInformation";
    /**
     * Customer profile save path. Either postSaveMineInfo overload can take it: the form one sends
     * a field map, the multipart one sends text parts plus files.
     */
    String MINE_INFO_CLIENT_COMMIT = "Customer/editInformationPost";
    /**
     * Customer withdrawal path for the {url} of postWithdraw, which posts the amount as a string
     * and the pay way.
     */
    String CLIENT_WITHDRAW = "Customer/withdrawMoney";
    /**
     * Customer ledger path for the {url} of postDealDetail, which pages with pageNo and pageSize
     * and filters by startTime and endTime.
     */
    String CLIENT_DEAL_DETAIL = "Customer/myJournals";
    /**
     * The four Driver/ constants mirror the four Customer/ ones above with the same endpoint
     * names, so the same placeholder methods serve the driver side.
     */
    String MINE_INFO_SERVICE_GET = "Driver/myInformation";
    String MINE_INFO_SERVICE_COMMIT = "Driver/editInformationPost";
    /**
     * Driver withdrawal path, used through postWithdraw exactly like CLIENT_WITHDRAW.
     */
    String SERVICE_WITHDRAW = "Driver/withdrawMoney";
    String SERVICE_DEAL_DETAIL = "Driver/myJournals";

    /*下载文件*/
    @Streaming
    @GET
    Flowable<SimpleResponse<downloadBean>> downloadFile(@Url String url);

    /*Post获取验证码*/
    @FormUrlEncoded
    @POST("{sendMessageUrl}")
    Flowable<SimpleResponse<NullBean>> postVerCode(@Path("sendMessageUrl") String sendMessageUrl, @Field("mobPhone") String mobPhone);

    /*注册,忘记密码,修改密码提交*/
    @FormUrlEncoded
    @POST("{regForgotModifyUrl}")
    Flowable<SimpleResponse<NullBean>> postRegForgotModify(@Path("regForgotModifyUrl") String regForgotModifyUrl, @Field("mobPhone") String mobPhone,
                                                           @Field("verCode") String verCode, @Field("password") String password,
                                                           @Field("confirmPassword") String confirmPassword, @Field("identityCard") String identityCard,
                                                           @Field("customerName") String customerName);

    /*登录*/
    @FormUrlEncoded
    @POST("CDlogin/Login")
    Flowable<SimpleResponse<LoginBean>> postLogin(@Field("mobPhone") String mobPhone, @Field("password") String password);

    /*客户订单列表*/
    @FormUrlEncoded
    @POST("Customer/myOrders")
    Flowable<SimpleResponse<ClientOrderBean>> postClientOrder(@Field("orderStatus") String orderStatus);

    /*我的信息*/
    @POST("{mineInfoUrl}")
    Flowable<SimpleResponse<MineInfoBean>> postMineInfo(@Path("mineInfoUrl") String mineInfoUrl);

    /*保存我的信息*/
    @FormUrlEncoded
    @POST("{mineInfoUrl}")
    Flowable<SimpleResponse<MineInfoBean>> postSaveMineInfo(@Path("mineInfoUrl") String mineInfoUrl, @FieldMap Map<String, String> map);

    /**
     * Multipart overload of the profile save. Java picks it over the form overload by argument
     * types at the call site. Each text field travels as its own named RequestBody part, token
     * included. The unnamed list carries prebuilt MultipartBody.Part entries such as image files,
     * which Retrofit requires to have no name on the annotation.
     */
    @Multipart
    @POST("{mineInfoUrl}")
    Flowable<SimpleResponse<MineInfoBean>> postSaveMineInfo(@Path("mineInfoUrl") String mineInfoUrl,
                                                            @Part("token") RequestBody token,
                                                            @Part("customerName") RequestBody customerName,
                                                            @Part("mobPhone") RequestBody mobPhone,
                                                            @Part("gender") RequestBody gender,
                                                            @Part("alipayNum") RequestBody alipayNum,
                                                            @Part("wechatNum") RequestBody wechatNum,
                                                            @Part List<MultipartBody.Part> parts);
    /*提现*/
    @FormUrlEncoded
    @POST("{url}")
    Flowable<SimpleResponse<WithdrawBean>> postWithdraw(@Path("url") String url, @Field("money") String money,
                                                        @Field("payWay") String payWay);

    /*获取七牛token*/
    @FormUrlEncoded
    @POST("CDlogin/getSevenCowToken")
    Flowable<QiNiuTokenBean> getQiNiuToken(@Field("toke1n") String token);

    /*交易明细*/
    @FormUrlEncoded
    @POST("{url}")
    Flowable<SimpleResponse<DealDetailBean>> postDealDetail(@Path("url") String url, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                            @Field("startTime") String startTime, @Field("endTime") String endTime);

    /*客户首页*/
    @POST("Customer/customerHome")
    Flowable<SimpleResponse<RecentBean>> postCustomerOrder();

    /*客户查询订单*/
    @FormUrlEncoded
    @POST("Customer/orderInfo")
    Flowable<SimpleResponse<GlobalOrderInfoBean>> postCustomerOrderInfo(@Field("orderId") String orderId);


    /*客户我的中心*/
    @POST("Customer/myCenter")
    Flowable<SimpleResponse<CenterBean>> postCustomerCenter();

    /*客户VIP专区*/
    @POST("Customer/VIPArea")
    Flowable<SimpleResponse<ShippedOrdersBean>> postShippedOrders();

    /*司机订单详情*/
    @FormUrlEncoded
    @POST("Driver/orderInfo")
    Flowable<SimpleResponse<GlobalOrderInfoBean>> postDriverOrderInfo(@Field("orderId") String orderId);

    /*客户价格计算*/
    @FormUrlEncoded
    @POST("Customer/calCost")
    Flowable<SimpleResponse<CalCostBean>> postCalCost(@Field("from") String from, @Field("to") String to, @Field("carType") String carType,
                                                      @Field("tailPlate") String tailPlate, @Field("openTheTop") String openTheTop,
                                                      @Field("distance") String distance);

    /*客户下单*/
    @FormUrlEncoded
    @POST("Customer/placeOrders")
    Flowable<SimpleResponse<PlaceOrdersBean>> postPlaceOrders(@FieldMap Map<String, String> map);

    /*客户查询费用详情*/
    @FormUrlEncoded
    @POST("Customer/costDetails")
    Flowable<SimpleResponse<CostDetailListBean>> postCostDetail(@Field("distance") String distance, @Field("calCost") String calCost);

    //取消订单返回
    @FormUrlEncoded
    @POST("Customer/cancelOrder")
    Flowable<SimpleResponse<BaseBean>> postCancelOrder(@Field("orderId") String orderId);

    /*客户支付订单*/
    @FormUrlEncoded
    @POST("Customer/payOrder")
    Flowable<SimpleResponse<PayOrderBean>> postOrderPay(@Field("payWay") String payWay, @Field("orderId") String orderId);

    /*司机首页*/
    @POST("Driver/driverHome")
    Flowable<SimpleResponse<RecentBean>> postDriverHome();

    /*车辆信息请求*/
    @POST("Car/carsInfo")
    Flowable<SimpleResponse<CarInfoBean>> postCarInfo();

    /*司机我的中心*/
    @POST("Driver/myCenter")
    Flowable<SimpleResponse<CenterBean>> postDriverCenter();

    /*司机我的订单列表*/
    @FormUrlEncoded
    @POST("Driver/myOrders")
    Flowable<SimpleResponse<DriverOrdersBean>> postDriverOrderList(@Field("type") String type, @Field("page") int page,
                                                                   @Field("startTime") String startTime, @Field("endTime") String endTime);
    //司机接单
    @FormUrlEncoded
    @POST("Driver/confirmDispatch")
    Flowable<SimpleResponse<BaseBean>> postReceiverOrder(@Field("orderId") String orderId);

    //上报位置
    @FormUrlEncoded
    @POST("Location/updateLocation")
    Flowable<SimpleResponse<BaseBean>> postUpdateLocation(@Field("longitude") double longitude, @Field("latitude") double latitude);

    //司机装货
    @FormUrlEncoded
    @POST("Driver/loadGoods")
    Flowable<SimpleResponse<NullBean>> postLoadGoods(@Field("orderId") String orderId);

    /*司机送达订单(带图片)*/
    @Multipart
    @POST("Driver/orderDelivered")
    Flowable<SimpleResponse<BaseBean>> uploadFiles(@Part("orderId") RequestBody orderId, @Part("additionalCosts") RequestBody additionalCosts,
                                                   @Part MultipartBody.Part file1, @Part MultipartBody.Part file2, @Part MultipartBody.Part file3);

    /*司机送达订单*/
    @FormUrlEncoded
    @POST("Driver/orderDelivered")
    Flowable<SimpleResponse<BaseBean>> postOrderDelivered(@FieldMap Map<String, String> map);

    /*客户反馈订单*/
    @FormUrlEncoded
    @POST("Customer/abnormalOrder")
    Flowable<SimpleResponse<EvaluateOrderBean>> postFeedBackOrder(@FieldMap Map<String, String> map);

    /*客户评价司机*/
    @FormUrlEncoded
    @POST("Customer/evaluateOrder")
    Flowable<SimpleResponse<EvaluateOrderBean>> postEvaluateOrder(@FieldMap Map<String, String> map);

    /*客户定位订单*/
    @FormUrlEncoded
    @POST("Location/orderLocation")
    Flowable<SimpleResponse<OrderLocationResultBean>> postOrderLocation(@Field("orderId") String orderId);

    /*客户申请VIP资格*/
    @POST("Customer/applyVIP")
    Flowable<SimpleResponse<NullBean>> postIsCanApplyVip();

    /*我的VIP*/
    @FormUrlEncoded
    @POST("Customer/myVIP")
    Flowable<SimpleResponse<MyVipBean>> postMyVip(@Field("page") int page, @Field("pageSize") int pageSize);

    /*VIP认证*/
    @Multipart
    @POST("Customer/proveIdentity")
    Flowable<SimpleResponse<VipIdentityBean>> postVipIdentity(@PartMap Map<String, RequestBody> map);

    /*欠款一键支付*/
    @FormUrlEncoded
    @POST("Customer/payVIPArrears")
    Flowable<SimpleResponse<PayOrderBean>> postOneKeyPay(@Field("payWay") String payWay);

    /*充值下单*/
    @FormUrlEncoded
    @POST("Customer/recharge")
    Flowable<SimpleResponse<PayOrderBean>> postRecharge(@Field("payWay") String payWay, @Field("money") String money);
}

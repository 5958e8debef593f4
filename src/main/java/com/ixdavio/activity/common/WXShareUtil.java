/*
 * Shares a goods detail page as a mini-program card in two stages. shareGoodDetailToMiniProgram
 * fetches the goods' share data from the qrcode endpoint through the activity's request pipeline
 * and hands the parsed goods view to realShareWxMiniProgram. That method subscribes to the goods
 * image download on an io thread, builds the page path, calls
 * WXEntryActivity.shareToWeChatMiniProgram from the subscriber, and then posts to the main looper
 * to close the loading dialog. The lazily created main-thread Handler is the only static state the
 * two methods share.
 */
package com.ixdavio.activity.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.good.GoodsShareEntity;
import com.ixdavio.utils.BitmapUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.reactivex.schedulers.Schedulers;

public class WXShareUtil {

    /**
     * Created on first use by getHandler and bound to the main looper, so runnables posted to it
     * run on the UI thread.
     */
    private static Handler mHandler = null;

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each create a
     * handler.
     */
    private static synchronized Handler getHandler(){
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * 分享小程序商品详情
     * @param goods_id
     * @param share_url
     */
    public static void shareGoodDetailToMiniProgram(final BaseActivity activity, final String goods_id, final String share_url){
        // Blocking progress dialog; onSucceed closes it before parsing, and realShareWxMiniProgram
        // opens it again for the image download.
        activity.showUnTouchOutsideProgress(activity.getResources().getString(R.string.loading_msg));
        StringRequest request = new StringRequest("https://m.shopapp.example/apps/index.php?url=share/qrcode", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","qrcode");
        request.add("goods_id",goods_id);
        // requestData on BaseActivity runs the request; only onSucceed is overridden in this
        // listener.
        activity.requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // All UI work is skipped if the activity was destroyed while the request was in
                // flight.
                if (!activity.isDestroyed()){
                    Log.i("===商品详情分享===", "=="+response.get());
                    activity.dismissProgressDia();
                    // isSucceed reports the HTTP result, while status.succeed == 1 in the body is
                    // the server's own success flag; any other value shows the server's
                    // error_desc.
                    if(response.isSucceed()){
                        GoodsShareEntity entity = JSON.parseObject(response.get(), GoodsShareEntity.class);
                        if(entity.getStatus().getSucceed()==1){
                            if(entity.getData()!=null){
                                if(entity.getData().getGoodsView()!=null){
                                    GoodsShareEntity.DataBean.GoodsViewBean goodsViewBean = entity.getData().getGoodsView();
                                    // Passes the goods id and share url through unchanged; the
                                    // goods view supplies the image url and the name used as
                                    // title.
                                    realShareWxMiniProgram(activity, goodsViewBean, goods_id, share_url);
                                }
                            }else {
                                ToastCommonUtils.showCommonToast(activity,"信息获取失败");
                            }
                        }else {
                            ToastCommonUtils.showCommonToast(activity, entity.getStatus().getError_desc());
                        }
                    }
                }
            }
        });
    }

    /**
     * 调起小程序分享
     * @param goodsViewBean
     * @param goods_id
     * @param share_url
     */
    public static void realShareWxMiniProgram(final BaseActivity activity, GoodsShareEntity.DataBean.GoodsViewBean goodsViewBean, final String goods_id, final String share_url){
        activity.showUnTouchOutsideProgress(activity.getResources().getString(R.string.loading_msg));
        // subscribeOn moves the download to an io thread, and the lambda has no observeOn of its
        // own, so the dialog is closed by posting through getHandler rather than directly.
        BitmapUtils.RxDownUrlToBmp(activity, goodsViewBean.getGoods_img()).subscribeOn(Schedulers.io()).subscribe((bmp) -> {
            Bitmap bitmap = bmp;
            String title = goodsViewBean.getGoods_name();
            String description = "小程序描述";
            String UserName = "MINI_PROGRAM_ID_PLACEHOLDER";
            // Mini-program page path with the goods id and name as query parameters. Only the
            // characters that would break the query are escaped; the rest of the name goes as is.
            String path = "pages/goods/details?id="+goods_id+"&title="+String.valueOf(goodsViewBean.getGoods_name())
                    .replace("%", "%25").replace("&", "%26").replace("=", "%3D").replace("#", "%23").replace(" ", "%20");
            //分享小程序
            WXEntryActivity.shareToWeChatMiniProgram(activity, share_url, title, description, UserName, path, bitmap);
            //回到主线程关闭加载框
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDia();
                }
            });
        });
    }
}

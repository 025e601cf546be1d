/*
 * Supplies the product list to a callback, from an in-memory cache when possible and otherwise
 * from a server request. get checks DataHolder under the TAG key, and a non-empty cached list is
 * delivered at once. Otherwise a POST is sent, and its reply arrives through sendMessage, which
 * routes msg_product replies to handleProductList. A successful non-empty result is cached, so
 * later get calls normally skip the network.
 */
package cn.veltabex.tudou.plug;

import android.os.Message;

import com.lt.app.DataHolder;
import com.lt.common.ListUtils;
import com.lt.listener.DataServiceListener;
import com.xy.vpnsdk.bean.ProductInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.net.httpRequest;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;

import java.util.List;

public class ProductHelper implements DataServiceListener {
    private final String TAG = "ProductHelper";
    private httpRequest _request;
    private final int  msg_product=1;

    public ProductHelper(productCallBack _callBack) {
        mCallBack=_callBack;
        _request=new httpRequest(this);
    }
    private productCallBack mCallBack;
    @Override
    public void sendMessage(Message msg) {
        RequestInfo bean= ComUtils.formatRequest(msg);
        // Requests are tagged with msg_product when posted, and only that tag is handled here.
        if(msg.what==msg_product){
            handleProductList(bean);
        }
    }


    public void get(){
       Object cached=DataHolder.getInstance().getData(TAG);
       if(cached!=null){
           List<ProductInfo> product=(List<ProductInfo>)cached;
           if(!ListUtils.isEmpty(product)){
               mCallBack.onSuccess(product);
               return;
           }
       }

       requestProduct();

    }
    private void requestProduct(){
        _request.postFast(msg_product,"/api/getproducts",null);
    }
    private void handleProductList(RequestInfo _info){
        if(_info.isOk()){
            List<ProductInfo> product= JsonHelper.parseArray(_info.data,ProductInfo.class);
            // Empty results are still passed to onSuccess but are not cached, so the next get
            // requests the list again.
            if(!ListUtils.isEmpty(product)){
                DataHolder.getInstance().setData(TAG,product);
            }

            mCallBack.onSuccess(product);

        }else{
            error(_info.getErrorMsg());
        }
    }

    private void error(String msg){
        if (mCallBack != null) {
        mCallBack.onError(msg);
    }}
    public interface productCallBack{
        void onSuccess(List<ProductInfo> product);
        void onError(String msg);
    }
}

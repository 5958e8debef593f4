/*
 * RecyclerView adapter for a list of address entries with two display modes chosen by flag. Mode 1
 * shows the edit and delete controls. Mode 2 hides them and shows a default marker, dividers
 * between rows and a choose icon. Each row's checkbox mirrors defaultId; tapping an unchecked box
 * asks the server to make that address the default, and on success defaultId is updated and every
 * row rebinds. Deleting asks for confirmation, posts a request, removes the row and calls the
 * OnAddreddDelete listener. Both network calls cast context to AddressManagerActivity, and binding
 * compares against defaultId, so setDefaultId must run before rows are bound.
 */
package com.ixdavio.adapter.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.address.AddressManagerActivity;
import com.ixdavio.activity.address.AppendAddressActivity;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.address.AddressEntity;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class AddressManagerAdapter extends RecyclerView.Adapter<AddressManagerAdapter.ViewHolder> {

    /**
     * The list is held by reference, so addAll, clear and removeItem change the caller's list as
     * well.
     */
    private List<AddressEntity.DataBean.AddressListBean> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only 1 and 2 are handled in onBindViewHolder; any other value leaves the four mode-dependent
     * views as the holder last had them.
     */
    private int flag = 1;
    private OnItemClickListener onItemClickListener;
    /**
     * Id of the current default address, compared with each row's address id on every bind to set
     * the checkbox and, in mode 2, the marker.
     */
    private String defaultId;
    private OnSetAddressSuccess onSetAddressSuccess;

    public String getDefaultId() {
        return defaultId;
    }

    /**
     * Rebinds every row so the checkbox and marker follow the new default at once.
     */
    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
        notifyDataSetChanged();
    }

    /**
     * Switching mode needs a full rebind because visibility is only set during binding.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    private final String INFO = "===删除地址====";

    public void setOnAddreddDelete(OnAddreddDelete onAddreddDelete) {
        this.onAddreddDelete = onAddreddDelete;
    }

    private OnAddreddDelete onAddreddDelete;

    public interface OnAddreddDelete{
        void onAddreddDelete();
    }

    public void setOnSetAddressSuccess(OnSetAddressSuccess onSetAddressSuccess) {
        this.onSetAddressSuccess = onSetAddressSuccess;
    }

    public interface OnSetAddressSuccess{
        void onSetAddressSuccess();
    }

    public AddressManagerAdapter(List<AddressEntity.DataBean.AddressListBean> dd, Context context) {
        datas = dd;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Opens in the given mode with a row-click listener already in place. The other constructor
     * leaves flag at 1 and no listener.
     */
    public AddressManagerAdapter(List<AddressEntity.DataBean.AddressListBean> dd, Context context,int flag,OnItemClickListener onItemClickListener) {
        datas = dd;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.flag = flag;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<AddressEntity.DataBean.AddressListBean> getDatas() {
        return datas;
    }

    @Override
    public AddressManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while parent still
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_address_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AddressEntity.DataBean.AddressListBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The checked state is set on every bind, both ways, because a reused holder keeps the
            // state of the row it showed before.
            if(defaultId.equals(dataBean.getAddress_id())){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
            switch (flag){
                case 1:
                    holder.morenImg.setVisibility(View.GONE);
                    holder.editAllLinear.setVisibility(View.VISIBLE);
                    holder.divideTv.setVisibility(View.GONE);
                    holder.chooseImg.setVisibility(View.GONE);
                    break;
                case 2:
                    if(defaultId.equals(dataBean.getAddress_id())){
                        holder.morenImg.setVisibility(View.VISIBLE);
                    }else{
                        holder.morenImg.setVisibility(View.GONE);
                    }
                    holder.editAllLinear.setVisibility(View.GONE);
                    // The divider is hidden only on the last row. With 3 rows, positions 0 and 1
                    // show it and position 2 does not.
                    if(position != datas.size()-1){
                        holder.divideTv.setVisibility(View.VISIBLE);
                    }else{
                        holder.divideTv.setVisibility(View.GONE);
                    }
                    holder.chooseImg.setVisibility(View.VISIBLE);
                    break;
            }
            // An empty field skips setText, leaving whatever text the view already holds.
            if (!StringUtils.isEmpty(dataBean.getConsignee())) {
                holder.name.setText(dataBean.getConsignee());
            }
            if (!StringUtils.isEmpty(dataBean.getMobile())) {
                holder.phone.setText(dataBean.getMobile());
            }
            if (!StringUtils.isEmpty(dataBean.getMerged())) {
                holder.address.setText(dataBean.getMerged());
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox has already toggled by the time onClick runs. So false means the
                    // box was checked before, meaning this row is the default, and it is checked
                    // again; a default cannot be cleared by tapping it.
                    boolean isChecked = ((CheckBox) v).isChecked();
                    if(!isChecked){//当前是未册
                        holder.checkBox.setChecked(true);
                    }else{
                        // The box stays unchecked until the server accepts and the rebind applies defaultId again.
                        holder.checkBox.setChecked(false);
                        setDefaultAddress(dataBean.getAddress_id(),position);
                    }
                }
            });
            holder.editLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the address editor in mode 2 with this row's id; the choose icon below
                    // starts the same editor.
                    Intent intent = new Intent(context, AppendAddressActivity.class);
                    intent.putExtra("flag",2);
                    intent.putExtra("address_id",dataBean.getAddress_id());
                    context.startActivity(intent);
                }
            });
            holder.chooseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AppendAddressActivity.class);
                    intent.putExtra("flag",2);
                    intent.putExtra("address_id",dataBean.getAddress_id());
                    context.startActivity(intent);
                }
            });
            holder.deleteLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is only sent after the user confirms; cancelling just
                    // closes the dialog.
                    final CustomBaseDialog dialog = new CustomBaseDialog(context);
                    dialog.setContent("确定删除该收获地址吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // position is the one captured at bind time. removeItem's range notify
                            // rebinds later rows so their captured positions match the list again.
                            deleteAddress(dataBean.getAddress_id(),position);
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    private void setDefaultAddress(final String address_id,final int position){
        // Without an active network a toast is shown and no request is made.
        if(!NetWorkUsefulUtils.getActiveNetwork(context)){//没有网络
            ToastCommonUtils.showCommonToast(context, context.getResources().getString(R.string.netNotUseful));
            return;
        }
        StringRequest request = new StringRequest("https://m.store.example/apps/index.php?url=user/info",RequestMethod.GET);
        // The same endpoint serves both operations; the act parameter picks the operation and
        // address_id the target. This call uses GET while delete uses POST.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","set_default_address");
        request.add("address_id",address_id);
        ((AddressManagerActivity)context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if(response.isSucceed()){
                    // The body is parsed into BaseCommonEntity. Status succeed equal to 1 counts
                    // as success, and any other value shows the server's error_desc as a toast.
                    BaseCommonEntity commonEntity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                    if(commonEntity.getStatus().getSucceed()==1){//成功
                        ((AddressManagerActivity)context).dismissProgressDia();
                        ToastCommonUtils.showCommonToast(context,"设置成功");
                        // defaultId is assigned before the full rebind so the old default unchecks
                        // and the new one checks in the same pass.
                        defaultId=address_id;
                        notifyDataSetChanged();
                    }else{//失败
                        ToastCommonUtils.showCommonToast(context,commonEntity.getStatus().getError_desc());
                    }
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
                ((AddressManagerActivity)context).showUnTouchOutsideProgress(context.getResources().getString(R.string.loading_msg));
            }
        });
    }

    /**
     * 删除地址
     * @param address_id
     */
    private void deleteAddress(final String address_id, final int position) {
        if(!NetWorkUsefulUtils.getActiveNetwork(context)){//没有网络
            ToastCommonUtils.showCommonToast(context, context.getResources().getString(R.string.netNotUseful));
            return;
        }
        StringRequest request = new StringRequest("https://m.store.example/apps/index.php?url=user/info",RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","delete_address");
        request.add("address_id",address_id);
        ((AddressManagerActivity)context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===地址===","=删除="+response.get());
                if (response.isSucceed()) {
                    BaseCommonEntity commonEntity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                    // Same success rule as setting the default: status succeed must equal 1.
                    if (commonEntity.getStatus().getSucceed() == 1) {//成功
                        ToastCommonUtils.showCommonToast(context, "删除成功");
                        // The row is removed first and then the listener is called, so
                        // setOnAddreddDelete must have been called before any delete succeeds.
                        removeItem(position);
                        AddressManagerAdapter.this.onAddreddDelete.onAddreddDelete();
                    } else {
                        ToastCommonUtils.showCommonToast(context, commonEntity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count always follows the shared list, so anyone who changes that list directly must
        // also notify the adapter.
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private TextView phone;
        private TextView address;//收货地址
        private LinearLayout editLinear;//编辑
        private LinearLayout deleteLinear;//删除
        private CheckBox checkBox;//选择默认地址
        private TextView divideTv;
        private LinearLayout editAllLinear;
        private TextView morenImg;
        private ImageView chooseImg;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.itemAddressManager_nameId);
            phone = (TextView) itemView.findViewById(R.id.itemAddressManager_phoneId);
            address = (TextView) itemView.findViewById(R.id.itemAddressManager_addressId);
            editLinear = (LinearLayout) itemView.findViewById(R.id.itemAddressManager_editLinearId);
            deleteLinear = (LinearLayout) itemView.findViewById(R.id.itemAddressManager_deleteLinearId);
            checkBox = (CheckBox) itemView.findViewById(R.id.itemAddressManager_checkboxId);
            divideTv = (TextView) itemView.findViewById(R.id.itemAddressManager_divideId);
            editAllLinear = (LinearLayout) itemView.findViewById(R.id.itemAddressManager_editAllLinearId);
            morenImg = (TextView) itemView.findViewById(R.id.itemAddressManager_morenImgId);
            chooseImg = (ImageView) itemView.findViewById(R.id.itemAddressManager_chooseImgId);
            // A tap anywhere on the row goes to onItemClickListener, which must be set through the
            // constructor or the setter before rows are tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition reports where the row currently sits on screen, which can differ
            // from the adapter position while updates are pending.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    //添加一系列
    public void addAll(List<AddressEntity.DataBean.AddressListBean> dd) {
        // Appends to the shared list and rebinds everything instead of notifying only the inserted
        // range.
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // With 5 rows, removing position 1 leaves 4. The range call then covers (1, 3), rebinding
        // positions 1 to 3 so that each click handler gets its new position.
        datas.remove(position);
        notifyItemRemoved(position);
        // 重新绑定后续条目，使其点击事件中的位置保持正确
        notifyItemRangeChanged(position, datas.size() - position);
    }
}

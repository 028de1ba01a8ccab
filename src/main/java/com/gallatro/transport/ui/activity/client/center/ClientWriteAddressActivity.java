/*
 * Collects a pickup contact and address and returns them to the caller as an activity result. A
 * tap on the address row opens PoiSearchActivity under REQ_POI; onActivityResult keeps the
 * returned intent in mPoi and shows its "address" extra. Saving checks the name, the phone and
 * that a place was picked. It then copies every extra of mPoi into a new intent, adds name, phone
 * and detailAddress, and finishes with RESULT_OK.
 */
package com.gallatro.transport.ui.activity.client.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gallatro.transport.R;
import com.gallatro.transport.base.BaseActivity;
import com.gallatro.transport.ui.activity.client.index.PoiSearchActivity;
import com.gallatro.transport.ui.presenter.client.center.ClientWriteAddressPresenter;

/**
 * 写地址简
 */
public class ClientWriteAddressActivity extends BaseActivity<ClientWriteAddressPresenter> {


    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.et_pickup_contacts)
    EditText etPickupContacts;
    @BindView(R.id.et_pickup_phone_num)
    EditText etPickupPhoneNum;
    @BindView(R.id.ll_pickup_address)
    LinearLayout llPickupAddress;
    @BindView(R.id.et_pickup_detail_address)
    EditText etPickupDetailAddress;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Matched in onActivityResult so that only the place search's answer updates mPoi.
     */
    private static final int REQ_POI = 1;
    /**
     * 地点搜索返回的结果（cityName、adName、address、latitude、longitude）
     */
    private Intent mPoi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_write_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public ClientWriteAddressPresenter newP() {
        return new ClientWriteAddressPresenter();
    }


    /**
     * 启动写地址界面
     *
     * @param activity 界面对象
     */
    public static void launchWriteAddressActivity(Activity activity) {
        Router.newIntent(activity)
                .to(ClientWriteAddressActivity.class)
                .launch();
    }

    @OnClick({R.id.ll_pickup_address, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pickup_address:
                PoiSearchActivity.toPoiSearchActivity(this, false, REQ_POI);
                break;
            case R.id.btn_save:
                saveAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches, other request codes and a null intent are ignored, so any earlier
        // choice in mPoi is kept.
        if (requestCode == REQ_POI && resultCode == RESULT_OK && data != null) {
            mPoi = data;
            ((TextView) findViewById(R.id.tv_pickup_address)).setText(data.getStringExtra("address"));
        }
    }

    /**
     * 返回给发货页：地点搜索的各项，加上 name、phone、detailAddress
     */
    private void saveAddress() {
        String name = etPickupContacts.getText().toString().trim();
        String phone = etPickupPhoneNum.getText().toString().trim();
        // The checks run in order and stop at the first failure, so with both fields empty only
        // the contact prompt shows. The detail address is optional and may come back empty.
        if (TextUtils.isEmpty(name)) {
            showTs("请填写联系人");
        } else if (TextUtils.isEmpty(phone)) {
            showTs("请填写联系电话");
        } else if (mPoi == null) {
            showTs("请选择地址");
        } else {
            // Extras from mPoi go in first, so if the search result already holds a "name",
            // "phone" or "detailAddress" key, the values typed here replace it.
            Intent intent = new Intent().putExtras(mPoi)
                    .putExtra("name", name)
                    .putExtra("phone", phone)
                    .putExtra("detailAddress", etPickupDetailAddress.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}

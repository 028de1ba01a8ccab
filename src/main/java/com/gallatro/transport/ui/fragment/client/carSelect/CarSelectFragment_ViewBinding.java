/*
 * Looks up six views of the car-selection layout in the source view and stores them in the
 * fragment's fields. unbind later nulls those fields. Each lookup throws if the id is absent or
 * the view is of another type, and the quoted field name appears in that error. unbind may run
 * only once per binding. A second call throws because target is already null.
 */
package com.gallatro.transport.ui.fragment.client.carSelect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.transport.R;

public class CarSelectFragment_ViewBinding<T extends CarSelectFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CarSelectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The ImageView and TextView classes passed here are checked against the found views, so a
    // layout change that swaps a view type fails here rather than at first use.
    target.mIvCarPic = Utils.findRequiredViewAsType(source, R.id.iv_car_pic, "field 'mIvCarPic'", ImageView.class);
    target.mIvCarRecommend = Utils.findRequiredViewAsType(source, R.id.iv_car_pic_recommend, "field 'mIvCarRecommend'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvCarSize = Utils.findRequiredViewAsType(source, R.id.tv_car_size, "field 'mTvCarSize'", TextView.class);
    target.mTvCarWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_weight, "field 'mTvCarWeight'", TextView.class);
    target.mTvCarCargo = Utils.findRequiredViewAsType(source, R.id.tv_car_cargo, "field 'mTvCarCargo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise write into a fragment that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCarPic = null;
    target.mIvCarRecommend = null;
    target.mTvCarName = null;
    target.mTvCarSize = null;
    target.mTvCarWeight = null;
    target.mTvCarCargo = null;

    // Dropping the reference keeps this binding from holding the fragment after its views are
    // gone.
    this.target = null;
  }
}

/*
 * Fills LoginActivity's eight annotated view fields by looking up each id under a root view and
 * casting it to the field's type, then sets them back to null on unbind.
 */
package com.gartenia;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenia.serve.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null means the bindings are gone.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, lookups start at the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Utils throw, naming
    // the field in the message.
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_verify = Utils.findRequiredViewAsType(source, R.id.ed_verify, "field 'ed_verify'", EditText.class);
    target.btn_verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btn_verify'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.tv_agreement1 = Utils.findRequiredViewAsType(source, R.id.tv_agreement1, "field 'tv_agreement1'", TextView.class);
    target.rl_xieyi = Utils.findRequiredViewAsType(source, R.id.rl_xieyi, "field 'rl_xieyi'", RelativeLayout.class);
    target.im_xieyi = Utils.findRequiredViewAsType(source, R.id.im_xieyi, "field 'im_xieyi'", ImageView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing every
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_phone = null;
    target.ed_verify = null;
    target.btn_verify = null;
    target.tv_agreement = null;
    target.tv_agreement1 = null;
    target.rl_xieyi = null;
    target.im_xieyi = null;
    target.btn_login = null;
  }
}

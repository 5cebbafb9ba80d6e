/*
 * Base screen for MVP activities: onCreate sets a shared shell layout with toolbar, back button,
 * title and right icon, then inflates the subclass layout from getLayoutResId into its content
 * frame. The steps run in a fixed order: views are looked up, ButterKnife binds, the activity is
 * registered with ActivityHandler, the presenter is attached, and initData runs last. Helpers
 * toggle the toolbar views or read and write login, first-run and guide flags through
 * SharedPreferencesUtil. onPause and onResume together trigger a page-view request.
 */
package cn.cb.tech.exchangeretecloud.base.impl;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.IView;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;
import cn.cb.tech.exchangeretecloud.mvp.utils.RetrofitUtils;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxHelper;
import cn.cb.tech.exchangeretecloud.ui.Main2Activity;
import cn.cb.tech.exchangeretecloud.utils.ActivityHandler;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import cn.cb.tech.exchangeretecloud.utils.StatusBarUtil;

import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {

	private Toolbar toolBar;
	private TextView title;
	private ImageView back;
	private View backView;
	private View elevationView;
	private ImageView redDot, img_right;
	private View layout_del_back;
	private Unbinder mUnbinder;
	private FrameLayout mLayContent;
	protected P mPresenter;
	public boolean isAppBackground = false;

	protected Activity activity;
	private ImageView iv_title;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// The shell layout is set first so initView can find the toolbar, title and
		// frame_container.
		setContentView(R.layout.layout_base);
		initTitle();
		initView(savedInstanceState);
		// Binding comes after initView has added the subclass layout, so ButterKnife can find the
		// subclass's annotated views.
		mUnbinder = ButterKnife.bind(this);
		ActivityHandler.getInstance().addActivity(this);

		// createPresenter may return null, and onDestroy checks for that. initData runs last so it
		// sees both bound views and an attached presenter.
		mPresenter = createPresenter();
		if (mPresenter != null) {
			mPresenter.attachView(this);
		}
		initData(savedInstanceState);
	}

	protected void initTitle() {
		// White is the case setBg treats as light mode; subclasses can override this for another
		// colour.
		setBg(R.color.white);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Unlike the other overloads, this one also makes the title visible again after hideTitle.
		this.title.setText(title);
		this.title.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		this.title.setText(titleId);
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	/**
	 * 设置标题与返回键的颜色变成黑色
	 */
	public void setTitleBlackStatus(boolean b) {
		// Only true changes anything; false leaves the icon and colour as they were. On
		// Main2Activity the back icon gives way to the iv_title image.
		if (b) {
			back.setImageResource(R.drawable.back_black);
			title.setTextColor(getResources().getColor(R.color.color_title_black));
			if (this instanceof Main2Activity) {
				back.setVisibility(View.GONE);
				iv_title.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void initView(Bundle savedInstanceState) {
		toolBar = findViewById(R.id.toolbar);
		setSupportActionBar(toolBar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			// The system title and up arrow are turned off because the shell layout supplies its
			// own title and back views.
			ab.setDisplayHomeAsUpEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
		}

		backView = findViewById(R.id.back_view);
		back = findViewById(R.id.back);
		redDot = findViewById(R.id.red_dot);
		img_right = findViewById(R.id.img_right);
		iv_title = findViewById(R.id.iv_title);
		// The default back action finishes the activity; setBackPressListener replaces this
		// listener.
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = findViewById(R.id.title);
		elevationView = findViewById(R.id.view_elevation);
		mLayContent = findViewById(R.id.frame_container);

		// Inflating with attachToRoot false and then calling addView keeps the subclass root's
		// layout params inside frame_container.
		View view = LayoutInflater.from(this).inflate(getLayoutResId(savedInstanceState), mLayContent, false);
		mLayContent.addView(view);
	}

	@Override
	protected void onDestroy() {
		// The presenter is torn down and released before super.onDestroy, so it drops the view
		// first.
		if (mPresenter != null) mPresenter.onDestroy();
		mPresenter = null;
		super.onDestroy();
		if (mUnbinder != Unbinder.EMPTY)
			mUnbinder.unbind();
		// Balances the addActivity call made in onCreate.
		ActivityHandler.getInstance().removeActivityNotFinish(this);
	}

	public void showLoading() {
		// Loading is shown only as a short toast; hideLoading shows an end toast the same way.
		Toast.makeText(this, "加载中", Toast.LENGTH_SHORT).show();
	}

	public void hideLoading() {
		Toast.makeText(this, "加载结束", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.show(msg);
	}

	@Override
	public void handleError(Exception e) {
		// The error is logged, loading is ended, and the exception message is passed on unchanged,
		// even when it is null.
		e.printStackTrace();
		hideLoading();
		showMessage(e.getMessage());
	}

	@Override
	public void onLoadFinish() {

	}

	@Override
	public void setToolBar(Toolbar toolbar, String title, boolean displayHomeAsUpEnabled) {

	}

	public void setBg(int colorId) {
		// White gets a transparent window with a light status bar from API 23 and a translucent
		// bar on API 21–22; below 21 only the background changes. Other colours get a transparent
		// window on every version.
		if (colorId == R.color.white) {
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				StatusBarUtil.setTransparentWindow(this, true);
				StatusBarUtil.setLightMode(this);
			} else if (android.os.Build.VERSION.SDK_INT >= 21) {
				StatusBarUtil.setTranslucent(this);
			}
			getWindow().setBackgroundDrawableResource(colorId);
		} else {
			StatusBarUtil.setTransparentWindow(this, true);
			getWindow().setBackgroundDrawableResource(colorId);
		}
	}

	/**
	 * 隐藏返回键
	 */
	public void hideBack(boolean hideBack) {
		back.setVisibility(hideBack ? View.GONE : View.VISIBLE);
	}

	/**
	 * 显示/隐藏 ToolBar
	 *
	 * @param displayToolbar true 显示ToolBar   false 隐藏ToolBar
	 */
	public void showToolBar(boolean displayToolbar) {
		toolBar.setVisibility(displayToolbar ? View.VISIBLE : View.GONE);
	}

	public void hideTitle() {
		title.setVisibility(View.GONE);
	}

	public void setTitleSize(int size) {
		title.setTextSize(size);
	}

	public void setBackImageResource(int id) {
		back.setImageResource(id);
	}

	//为图标单独着色
	public void setBackImageTint(int drawableId, int colorId) {
		// Wrapping with DrawableCompat lets setTint work on older API levels too.
		Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, drawableId));
		DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, colorId));
		back.setImageDrawable(wrappedDrawable);
	}

	/**
	 * 抽象方法
	 */
	public abstract P createPresenter();

	@LayoutRes
	public abstract int getLayoutResId(Bundle savedInstanceState);

	public abstract void initData(Bundle savedInstanceState);

	protected void setToolBarElevaltion(boolean elevation) {
		elevationView.setVisibility(elevation ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置back键点击监听
	 */
	public void setBackPressListener(View.OnClickListener listener) {
		backView.setOnClickListener(listener);
	}

	/**
	 * 显示/隐藏小红点
	 */
	public void setNewMessage(boolean n) {
		this.redDot.setVisibility(n ? View.VISIBLE : View.GONE);
	}

	public void setRightViewVisible(boolean visible) {
		img_right.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		img_right.setOnClickListener(listener);
	}

	public void setLeftViewVisible(boolean visible) {
		backView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightImageResource(int res) {
		img_right.setImageResource(res);
	}

	public void setRightImageEnable(boolean enabled) {
		img_right.setEnabled(enabled);
	}

	/**
	 * Back-key hook: a subclass returns true to consume the key, while false lets normal handling
	 * run.
	 */
	protected boolean onKeyDownPress() {
		return false;
	}

	protected boolean isLogin() {
		// The user counts as logged in only when a non-blank phone number is stored; the default
		// "" means none.
		String phone = SharedPreferencesUtil.getString(BaseActivity.this, Constants.PARAM_PHONE, "");
		if (TextUtils.isEmpty(phone.trim())) {
			return false;
		}
		return true;
	}

	protected boolean isAppFirstRun() {
		// Defaults to true, so a fresh install reads as a first run until false is stored.
		return SharedPreferencesUtil.getBoolean(this, Constants.FIRST_RUN, true);
	}

	protected void setAppFirstRun(boolean display) {
		SharedPreferencesUtil.putBoolean(this, Constants.FIRST_RUN, display);
	}

	protected String getPhone() {
		return SharedPreferencesUtil.getString(BaseActivity.this, Constants.PARAM_PHONE, "");

	}

	protected void exitLogin() {
		SharedPreferencesUtil.clearShareprefrence(BaseActivity.this);
	}

	protected boolean isShowSlideLeftGuide() {
		// Both guide flags default to true, so each guide shows until its setter stores false.
		return SharedPreferencesUtil.getBoolean(BaseActivity.this, Constants.SHOW_SLIDE_LEFT_GUIDE, true);
	}

	protected void setShowSlideLeftGuide(boolean display) {
		SharedPreferencesUtil.putBoolean(BaseActivity.this, Constants.SHOW_SLIDE_LEFT_GUIDE, display);
	}

	protected boolean isShowSlideRightGuide() {
		return SharedPreferencesUtil.getBoolean(BaseActivity.this, Constants.SHOW_SLIDE_RIGHT_GUIDE, true);
	}

	protected void setShowSlideRightGuide(boolean display) {
		SharedPreferencesUtil.putBoolean(BaseActivity.this, Constants.SHOW_SLIDE_RIGHT_GUIDE, display);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (onKeyDownPress()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set on every pause; onResume clears it and sends one page-view request, but only when
		// this activity is ActivityHandler's current one.
		isAppBackground = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		//判断app是否切到后台
		//判断是否是处于App顶层的activity
		if (isAppBackground && equals(ActivityHandler.getInstance().currentActivity())) {
			isAppBackground = false;
			setPvStatistics();
		}
	}

	protected void setPvStatistics() {
		// The observer ignores the response and any error, so a failed request changes nothing on
		// screen.
		RetrofitUtils.getPersonalApiUrl()
			.setPvStatistics()
			.compose(RxHelper.observableIO2Main(this))
			.subscribe(new Observer<BaseResponse>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(BaseResponse response) {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
	}

}

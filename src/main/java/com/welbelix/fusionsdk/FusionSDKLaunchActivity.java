/*
 * Runs the game's launch splash: it goes full screen, waits for SDKAdapterHelper to finish SDK
 * init, shows an optional fading image sequence, checks a server switch for the privacy agreement
 * dialog, and then hands over to the subclass's onSplashFinish. Control moves from onCreate to the
 * init callback, then to initSplash, then to appendAnimation or straight to showPolicy, and ends
 * in finishAndLaunchGameActivity. initSplash sets imgResourcePrefix before appendAnimation reads
 * it. Resume and new-intent events go on to SDKAdapterHelper, and the back key is swallowed the
 * whole time.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionLaunchSDK;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.PolicyAgreeListener;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FusionSDKLaunchActivity extends Activity implements IFusionLaunchSDK {
    /**
     * Holds this instance so the anonymous callbacks can pass the activity on to showPolicy.
     */
    private Activity activity;
    private View contentView;
    /**
     * Set by initSplash to the landscape or portrait drawable name prefix before appendAnimation
     * reads it; frame names are this prefix plus 1 to 5.
     */
    private String imgResourcePrefix;
    private ImageView _imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        // Both init outcomes lead to the splash, so a failed SDK init still reaches the policy
        // step and the game.
        SDKAdapterHelper.getInstance().setHelperCallback(new IAdapterHelperCallback() {
            @Override
            public void onInitSuccess(String msg) {
                initSplash();
            }
            @Override
            public void onInitFailed(int subType, int errCode, String errMsg) {
                initSplash();
            }
        });
        SDKAdapterHelper.getInstance().onCreate(this,savedInstanceState);
    }

    // Shows the splash layout once the SDK init has finished, successfully or not
    private void initSplash() {
        if(MkUtil.isLandScape(this)){
            imgResourcePrefix="mk_game_splash_l_";
        }else{
            imgResourcePrefix="mk_game_splash_p_";
        }
        // Only the first frame is probed: getIdentifier returns 0 when no drawable with that name
        // is packaged, and a nonzero id means frame 1 exists, so the animation path is taken.
        int id = getResources().getIdentifier(imgResourcePrefix+"1", "drawable", getApplicationInfo().packageName);

        // 初始化加载监理layout
        contentView = CustomResourceMgmt.getInstance(this).getLayout("mk_game_splash_layout");
        if (contentView != null)// 可能有的游戏没有设置启动图
            setContentView(contentView);

        if (id != 0) {
            appendAnimation();
        } else {
            showPolicy(activity);
        }
        // With the default, Color.TRANSPARENT, the layout's own background is left alone.
        if(contentView != null && getBackgroundColor()!=Color.TRANSPARENT){
            contentView.setBackgroundColor(getBackgroundColor());
        }
    }

    /**
     * 需要背景色时，就填写该方法值。默认不填写，就不会更改背景。
     */
    @Override
    public int getBackgroundColor(){
        return Color.TRANSPARENT;
    }

    /**
     * 请求一次之后进入不同的游戏界面
     */
    public void showPolicy(final Activity activity) {
        // The server's answer decides whether the privacy agreement dialog is shown: only code 0
        // with a switch other than "1" skips it, while code 0 with "1", any nonzero code and any
        // exception all show it. In every branch the device identifier is registered only at that
        // point, right before the game is launched.
        FusionSDKApiManager.getInstance().callFusionSDKPriPopupSwitch(activity, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> mapForJson) {
                try {
                    if (code == 0) {
                        // A missing switch value makes pop null, and the exception thrown by
                        // equals lands in the catch below, which shows the dialog.
                        String pop = (String) mapForJson.get("switch");
                        if (pop.equals("1")) {
                            MkUtil.showPolicyAgreementDialog(activity, null, new PolicyAgreeListener() {
                                @Override
                                public void onAgreeSuccess() {
                                    DeviceIdentifier.register(UsLocalSaveHelper.getInstance().getFsApplication());
                                    finishAndLaunchGameActivity();
                                }
                            });
                        } else {
                            DeviceIdentifier.register(UsLocalSaveHelper.getInstance().getFsApplication());
                            finishAndLaunchGameActivity();
                        }
                    } else {
                        MkUtil.showPolicyAgreementDialog(activity, null, new PolicyAgreeListener() {
                            @Override
                            public void onAgreeSuccess() {
                                DeviceIdentifier.register(UsLocalSaveHelper.getInstance().getFsApplication());
                                finishAndLaunchGameActivity();
                            }
                        });
                    }
                } catch (Exception e) {
                    MkUtil.showPolicyAgreementDialog(activity, null, new PolicyAgreeListener() {
                        @Override
                        public void onAgreeSuccess() {
                            DeviceIdentifier.register(UsLocalSaveHelper.getInstance().getFsApplication());
                            finishAndLaunchGameActivity();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean isFinishCurActivity(){
        return true;
    }

    private void appendAnimation() {
        // Frames are collected from prefix1 through prefix5, and names with no drawable are
        // skipped, so the list stays compact: with images 1, 2 and 4 present, the list holds three
        // entries.
        final List<Drawable> drawableResourceList = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            int id = getResources().getIdentifier(imgResourcePrefix+i, "drawable", getApplicationInfo().packageName);
            if (id != 0) {
                Drawable drawable = CustomResourceMgmt.getInstance(this).getDrawable(imgResourcePrefix+i, false);
                drawableResourceList.add(drawable);
            }
        }
        if (drawableResourceList.size() > 0) {
            AlphaAnimation ani = new AlphaAnimation(0, 1);
            ani.setRepeatMode(Animation.REVERSE);
            // Each pass is one fade in or one fade out of 5000 ms, so this count gives two passes
            // per image: with 3 images the repeat count is 5, and six passes run for 30 seconds
            // before onAnimationEnd fires.
            ani.setRepeatCount(drawableResourceList.size() * 2 - 1);
            ani.setDuration(5000);
            ani.setFillAfter(true);

            _imageView=contentView.findViewWithTag("image_view_splash");

            // A null drawable from CustomResourceMgmt is skipped, which leaves whatever source the
            // image view already had.
            if (drawableResourceList.get(0) != null)
                ResourceUtils.setImageViewSrc(_imageView,drawableResourceList.get(0));
            _imageView.setAnimation(ani);
            ani.setAnimationListener(new Animation.AnimationListener() {
                int idx = 0;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The policy check starts only after the whole image sequence has played.
                    showPolicy(activity);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // idx counts completed passes, and an even idx means a fade out just ended, so
                    // the next image is swapped in for its fade in. With 3 images, idx 2 shows
                    // entry 1 and idx 4 shows entry 2; the last repeat is idx 5, so idx/2 stays
                    // inside the list.
                    idx++;
                    if (idx % 2 == 0) {
                        Drawable drawable = drawableResourceList.get(idx / 2);
                        if (drawable != null)
                            ResourceUtils.setImageViewSrc(_imageView,drawable);
                    }
                }
            });
        } else {
            showPolicy(activity);
        }
    }

    private void finishAndLaunchGameActivity() {
        // Anything onSplashFinish throws is shown to the user and logged, and the finally block
        // still closes the splash.
        try {
            launchGameActivity();
        } catch (Exception ex) {
            MkUtil.showTip(this, "调转到游戏启动Activity类出错，请联系GM解决");
            MkLog.e("调转到游戏启动Activity类出错，请联系GM解决", ex);
        }
        finally {
            this.finishActivity();
        }
    }

    private void launchGameActivity() {
        onSplashFinish();
    }

    private void finishActivity(){
        // The isFinishing check keeps finish from being called again on an activity that is
        // already closing.
        if (isFinishCurActivity() && !isFinishing())
            this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAdapterHelper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // Passing zero for both resources turns off the transition animation when the splash is
        // left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAdapterHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave during the splash or the policy dialog; all
        // other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
        // 后退键被拦截
            return true;
        }
    }
}

/*
 * Shows a video's HTML description in a text view that can be collapsed to one line, with a toggle
 * button that expands it. Once views are bound, the toggle listener is installed first. Then the
 * video's description property is streamed: blank values are dropped, the HTML is parsed with
 * inline images fetched by the image getter, and the result is set on the view. A posted check
 * then records whether the last line is ellipsized, and that flag drives the toggle's visibility.
 * Both bindings share one serial subscription, which is released when the view is destroyed.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.ogaclejapan.rx.binding.RxProperty;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EFragment(R.layout.fragment_expert_desc)
public class ExpertDescFragment2 extends Fragment {

  /**
   * Line limit applied when the toggle is unchecked.
   */
  private static final int COLLAPSED_LINES = 1;

  /**
   * Holds the combined description and toggle bindings; setting a new value unsubscribes the
   * previous one, which is how onDestroyView releases them.
   */
  private SerialSubscription subscription = new SerialSubscription();
  /**
   * True when the last laid-out line of the description is ellipsized; it is bound to the toggle's
   * visibility.
   */
  private RxProperty<Boolean> ellipsized = RxProperty.of(false);

  @FragmentArg
  protected IVideoModel video;

  @ViewById
  protected TextView descriptionView;

  @ViewById
  protected ToggleButton expandToggle;

  public static ExpertDescFragment2 newInstance(IVideoModel video){
    return ExpertDescFragment_.builder().create().setVideo(video);
  }

  /**
   * Stores the video both in the field and in the arguments bundle so it comes back when the
   * fragment is recreated; the bundle must already exist or this throws.
   */
  private ExpertDescFragment2 setVideo(@NonNull IVideoModel video) {
    this.video = video;
    getArguments().putParcelable(ExpertDescFragment_.VIDEO_ARG, video);
    return this;
  }

  @AfterViews
  protected void initViews(){
    bindExpandToggle();
    bindDescription();
  }

  private void bindExpandToggle() {
    expandToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {

      if (isChecked) {
        descriptionView.setMaxLines(Integer.MAX_VALUE);
      } else {
        // Skips setMaxLines when the view already has the collapsed limit.
        if (COLLAPSED_LINES != descriptionView.getMaxLines()) {
          descriptionView.setMaxLines(COLLAPSED_LINES);
        }

      }
    });
  }

  private void bindDescription() {
    subscription.set(Subscriptions.from(RxViewBinder.wrap(descriptionView)
                    .bind(video.getDescriptionProperty()
                                    .asObservable()
                                    .filter(CommonUtils::isNotBlank)
                                    .map(html -> {

                                      System.out.println("html:" + Html.fromHtml(html).toString());

                                      // The text is parsed twice. The first pass decodes the HTML
                                      // to plain text, so escaped markup such as &lt;img&gt;
                                      // becomes real tags, and that text is parsed again with the
                                      // image getter; toString drops any formatting from the first
                                      // pass.
                                      Spanned spanned = Html.fromHtml(CommonUtils.isBlank(html) ? "暂无信息" : html);
                                      spanned = Html.fromHtml(spanned.toString(),imageGetter,null);
                                      return spanned;
                                    })
                                    .compose(SchedulerTransformers.ioToMainThread()), (view, spanned) -> {
                              view.setText(spanned);
                              // Posted so the ellipsis check reads the layout of the new text
                              // rather than the previous one.
                              view.post(() -> CommonUtils.runSilently(() -> {
                                      // Only the last line is checked because, with a max-lines
                                      // limit, the truncation ellipsis falls on the final visible
                                      // line.
                                      ellipsized.set(view.getLayout().getEllipsisCount(view.getLineCount() - 1)  > 0);
                              }));
                    })
                    ,
            RxViewBinder.wrap(expandToggle)
                    .bind(ellipsized, ViewActions.bindVisibility())));
  }


  /**
   * Fetches each image source synchronously through Picasso's blocking get(), so it has to run off
   * the main thread. It scales the image to at least the view's inner width and keeps the aspect
   * ratio with integer division. For example, a 1080-pixel screen with 30-pixel paddings gives
   * 1020, so an 800x600 image gets bounds 1020x765, while a 1200x900 image keeps 1200x900. A null
   * bitmap or any exception returns null.
   */
  private Html.ImageGetter imageGetter = url -> {
    Debugger.printSimpleLog("ImageGetter加载图片:" + url);
    Drawable drawable = null;
    try {
      Bitmap temp = Picasso.with(getContext()).load(url).get();
      if (temp != null) {

        Debugger.printSimpleLog("图片：" + temp.getDensity()+" w/h:" + temp.getWidth() + "/" + temp.getHeight());
        Debugger.printSimpleLog("View高度:" + AppUtils.getScreenWidth(getContext()) + "/" + descriptionView.getPaddingStart() + "/" + descriptionView.getPaddingEnd());

        int width = Math.max(AppUtils.getScreenWidth(getContext()) - descriptionView.getPaddingStart() - descriptionView.getPaddingEnd(), temp.getWidth());
        int height = width * temp.getHeight() / temp.getWidth();

        Debugger.printSimpleLog("最终图片size:" + width + "/" + height);

        drawable = new BitmapDrawable(getResources(), temp);
        drawable.setBounds(0, 0, width, height);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return drawable;
  };

  @Override
  public void onDestroyView() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      // Swapping in an empty subscription unsubscribes both bindings before the views are torn
      // down.
      subscription.set(Subscriptions.empty());
    }
    super.onDestroyView();
  }
}

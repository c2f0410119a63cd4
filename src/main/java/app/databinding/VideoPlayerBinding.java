/*
 * Abstract binding base for a video layout: a looping raw video in a frame, three text views and
 * two included bindings, one with a shimmer and one with a loading button. It also holds an
 * onClick callback and a SituationSummaryItem for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chatbot.SituationSummaryItem;

import com.belriria.student.util.view.LoopingRawVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class VideoPlayerBinding extends ViewDataBinding {

  /**
   * These are bindings of included layouts, not views; their own views and variables are set
   * through them.
   */
  @NonNull
  public final ImageWithShimmerBinding includedView;

  @NonNull
  public final LoadingButtonBinding footerView;

  public Function0<Unit> mOnClick;

  @NonNull
  public final LoopingRawVideoView videoView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final TextView bodyView;

  /**
   * Null until a subclass sets it; this class declares no setter for it.
   */
  public SituationSummaryItem mViewModel;

  @NonNull
  public final TextView captionView;

  public VideoPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      ImageWithShimmerBinding includedView, FrameLayout frameView, LoopingRawVideoView videoView,
      TextView titleView, TextView bodyView, TextView captionView, LoadingButtonBinding footerView) {
    // Reserves two local fields for the observables a subclass registers.
    super(_bindingComponent, _root, 2);
    this.includedView = includedView;
    this.frameView = frameView;
    this.videoView = videoView;
    this.titleView = titleView;
    this.bodyView = bodyView;
    this.captionView = captionView;
    this.footerView = footerView;
  }

  public abstract void setOnClick(Function0<Unit> onClick);
}

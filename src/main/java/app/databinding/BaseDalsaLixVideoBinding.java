/*
 * Holds the YouTube player view, its card and replay overlay, the two speed buttons, and a
 * bindable YouTubePlayerController for a subclass to apply through setPlayerState. The base passes
 * two observable local fields to ViewDataBinding and leaves which observables fill them to the
 * subclass; getPlayerState only returns the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.youtube.playerstate.YouTubePlayerController;

/**
 * Base of the exercises' YouTube player (youtube_player_view): the player, its replay overlay and
 * the normal and slow speed buttons, driven by a player controller.
 */
public abstract class BaseDalsaLixVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton doubleSpeed;
    @NonNull
    public final ImageButton slowSpeed;
    @NonNull
    public final ConstraintLayout replayBtn;
    @NonNull
    public final CardView videoView;
    @NonNull
    public final YouTubePlayerView youtubePlayer;
    /**
     * Protected so the subclass's setter can store it before requesting a rebind.
     */
    @Bindable
    protected YouTubePlayerController playerState;

    protected BaseDalsaLixVideoBinding(DataBindingComponent bindingComponent, View root, ImageButton doubleSpeed,
            ImageButton slowSpeed, ConstraintLayout replayBtn, CardView videoView, YouTubePlayerView youtubePlayer) {
        // Every subclass gets exactly two observable slots.
        super(bindingComponent, root, 2);
        this.doubleSpeed = doubleSpeed;
        this.slowSpeed = slowSpeed;
        this.replayBtn = replayBtn;
        this.videoView = videoView;
        this.youtubePlayer = youtubePlayer;
    }

    public abstract void setPlayerState(@Nullable YouTubePlayerController playerState);

    @Nullable
    public YouTubePlayerController getPlayerState() {
        return playerState;
    }
}

/*
 * Holds the play button and seek bar views and a bindable AudioPlayerController, and leaves
 * setViewModel and all binding to a subclass. The count of observable local fields comes from the
 * caller, so the subclass decides how many of the controller's observables it watches.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import audioplayer.AudioPlayerController;

/**
 * Base of the exercises' audio player (audio_player_view): a play/pause button and the seek bar
 * of the audio its view model holds.
 */
public abstract class AudioPlayerViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final SeekBar seekBar;
    @Bindable
    protected AudioPlayerController viewModel;

    protected AudioPlayerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView playButton, SeekBar seekBar) {
        // The count is passed straight through; this base adds no observables of its own.
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.seekBar = seekBar;
    }

    public abstract void setViewModel(@Nullable AudioPlayerController viewModel);

    @Nullable
    public AudioPlayerController getViewModel() {
        return viewModel;
    }
}

/*
 * Shows saved audio creations as list rows, each with a title and play/pause, share and delete
 * controls. getView builds or reuses a row through ViewHolder and wires click listeners that
 * capture the row's position. All rows share one MediaPlayer, mp, and previous_play records the
 * position last tapped; getView reads both to pick each row's icon, and handlers call
 * notifyDataSetChanged so rows redraw from that state. playSong swaps in a freshly created player,
 * and SongCompletionListener redraws the list when playback ends. Deleting asks for confirmation,
 * then goes through the overridden remove.
 */
package com.cyderel.birthdaysongwithnamemaker.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderel.birthdaysongwithnamemaker.R;

import java.io.File;
import java.util.List;

public class MycreationAdapter extends ArrayAdapter<String> {

    private String[] filepath;
    /**
     * Starts at 0; it only matters while mp is playing, so its initial value shows no pause icon.
     */
    private int previous_play;
    /**
     * The same list is handed to ArrayAdapter, so the adapter's count and items come from it;
     * titles must hold a title at every index filePaths has.
     */
    List<String> filePaths;
    List<String> titles;
    Context context;
    LayoutInflater inflater;
    /**
     * playSong replaces this reference with a new player, so any copy of it held elsewhere can
     * point to a released player.
     */
    public MediaPlayer mp;

    public MycreationAdapter(Context context, int resource, List<String> filePaths, List<String> titles) {
        super(context, resource, filePaths);
        this.context = context;
        this.filePaths = filePaths;
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Attach is false because the ListView adds the returned row itself.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_mycreation, parent, false);
            holder = new ViewHolder();
            // The first inflated row makes the shared player; later rows keep it, so a song that
            // plays stays reachable.
            if (mp == null) {
                mp = new MediaPlayer();
            }
            holder.titleText = view.findViewById(R.id.txt_title_name);
            holder.equalizerImage = view.findViewById(R.id.eq_image);
            holder.deleteButton = view.findViewById(R.id.img_delete);
            holder.shareButton = view.findViewById(R.id.img_share);
            holder.playPauseButton = view.findViewById(R.id.img_play_pause);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }
        // Titles are read by the same position as paths, so the two lists must stay aligned.
        holder.titleText.setText(titles.get(position));

        // While audio plays, only the row at previous_play shows pause; every other row, and every
        // row when nothing plays, shows play.
        if(mp.isPlaying()){
            if(position==previous_play){
                holder.playPauseButton.setImageResource(R.drawable.ic_pause);
            }
            else{
                holder.playPauseButton.setImageResource(R.drawable.ic_play);
            }
        }
        else{
            holder.playPauseButton.setImageResource(R.drawable.ic_play);
        }

        holder.playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing playing: record this row, redraw all rows, start its song and set pause
                // here at once.
                if (!mp.isPlaying()){
                    previous_play=position;
                    notifyDataSetChanged();
                    playSong(filePaths.get(position));
                    holder.playPauseButton.setImageResource(R.drawable.ic_pause);
                    holder.titleText.setTextColor(Color.parseColor("#000000"));
                }
                else{
                    // Tapping the playing row stops it; mp then reports not playing, so redraws
                    // show play everywhere, and the next tap takes the first branch, where
                    // playSong resets the stopped player.
                    if(position==previous_play){
                        previous_play=position;
                        mp.stop();
                        holder.playPauseButton.setImageResource(R.drawable.ic_play);
                        holder.titleText.setTextColor(Color.parseColor("#000000"));
                    }else{
                        // Another row while a song plays: e.g. row 2 plays and row 5 is tapped, so
                        // previous_play becomes 5, the redraw moves the pause icon to row 5, and
                        // playSong resets mp, stopping row 2's song before starting row 5's.
                        previous_play=position;
                        notifyDataSetChanged();
                        playSong(filePaths.get(position));
                        holder.titleText.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Translucent theme plus a transparent window background leave only the
                // confirmation layout visible; a tap outside dismisses it.
                final Dialog dial = new Dialog(context, android.R.style.Theme_Translucent);
                // The feature must be requested before setContentView.
                dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dial.setContentView(R.layout.delete_confirmation);
                dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dial.setCanceledOnTouchOutside(true);

                dial.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this row was bound; removing shifts
                        // later entries down one, and the refresh rebinds rows with their new
                        // positions.
                        remove(filePaths.get(position));
                        titles.remove(position);
                        MycreationAdapter.this.notifyDataSetChanged();
                        Toast.makeText(context, "Deleted.", Toast.LENGTH_SHORT).show();
                        dial.dismiss();
                    }
                });
                dial.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dial.dismiss();
                    }
                });

                dial.show();
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the file as EXTRA_STREAM and a text line of the app name plus a store link
                // built from the package name; the chooser lets the user pick the target app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("audio/mp3");
                String shareBody = context.getResources().getString(R.string.app_name) + " Created By : "+"https://play.google.com/store/apps/details?id=" + context.getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(filePaths.get(position)));
                context.startActivity(Intent.createChooser(sharingIntent, "Share audio File"));
            }
        });

        return view;
    }

    private Uri getFileUri(String path) {
        return Uri.parse("file://" + path);
    }

    /**
     * Caches a row's child views in its tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView deleteButton;
        ImageView equalizerImage;
        ImageView shareButton;
        ImageView playPauseButton;
        TextView titleText;
    }

    class SongCompletionListener implements MediaPlayer.OnCompletionListener{
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Playback has ended, so mp no longer reports playing and the redraw turns the pause
            // icon back to play.
            notifyDataSetChanged();
        }
    }

    // Removes the entry from both lists and deletes the file on disk
    @Override
    public void remove(String url) {
        filePaths.remove(url);
        titles.remove(url);
        new File(url).delete();
        notifyDataSetChanged();
    }

    public void playSong(String filePath) {
        // Stops and clears whatever the current player holds before a replacement is made.
        mp.reset();
        // MediaPlayer.create returns an already prepared player, or null if the file cannot be
        // opened; then the reset player stays and nothing plays.
        MediaPlayer created = MediaPlayer.create(context, Uri.parse(filePath));
        if (created == null) {
            return;
        }
        // The old player is released only once a new one exists; the completion listener goes on
        // the new player because the old one is gone.
        mp.release();
        mp = created;
        mp.start();
        mp.setOnCompletionListener(new SongCompletionListener());
    }
}

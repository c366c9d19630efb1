package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.util.BannerBitmapUtil;
import com.fennovo.util.DensityUtil;

import java.util.List;

/**
 * 对应每个分页的Fragment
 * 播放界面
 */
public class MediaPageFragment extends Fragment implements View.OnClickListener {


    /**
     * This page shows the file at position in the list it was made with.
     */
    private int position;
    private TextView indexText;
    private ImageView imageView;
    private View rootView;
    private ImageView smallPlayButton;
    private ImageView smallPauseButton;
    ImageView playButton;
    private String filePath;
    private String fileExtension;
    SurfaceView surfaceView;
    RelativeLayout imageLayout;
    MediaPlayer mediaPlayer;
    TextView durationText;
    TextView currentTimeText;
    SeekBar seekBar;
    /**
     * Set true by ProgressThread and false in surfaceDestroyed; the progress loop runs while it is
     * true.
     */
    Boolean progressRunning;//进度条运行标记
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new PlaybackProgressHandler(this);

    /**
     * PlaybackProgressHandler updates the time text and seek bar only while this is true.
     */
    Boolean progressEnabled = false;//播放进度标志


    /**
     * The empty constructor lets the framework re-create the page from its arguments.
     */
    public MediaPageFragment() {
    }

    /**
     * position must be a valid index into mediaPaths. It and that entry go into the arguments, so
     * a page re-created after a turn or a restore shows the same file.
     */
    public MediaPageFragment(int position, List<String> mediaPaths) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("filePath", mediaPaths.get(position));
        setArguments(args);
    }

    /**
     * 初始化界面控件
     */
    @SuppressLint("CutPasteId")
    private void initViews() {
        indexText = (TextView) rootView.findViewById(R.id.text);
        imageView = (ImageView) rootView.findViewById(R.id.imageview);
        playButton = (ImageView) rootView.findViewById(R.id.bt_play);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.sv);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_image);
        // The small play and pause buttons are looked up in the hosting activity, not in rootView,
        // so the activity layout must contain them; a page takes them when its play button is tapped.
        smallPlayButton = (ImageView) getActivity().findViewById(R.id.small_play);
        smallPauseButton = (ImageView) getActivity().findViewById(R.id.small_pause);
        seekBar = (SeekBar) rootView.findViewById(R.id.sb);
        currentTimeText = (TextView) rootView.findViewById(R.id.tv_left);
        durationText = (TextView) rootView.findViewById(R.id.tv_right);
        playButton.setOnClickListener(this);
    }

    /***
     * 开始播放
     *
     * @param startPosition 播放位置
     */
    final void startPlayback(int startPosition) {
        try {
            // Each call creates a new player bound to the surface holder, so the surface must
            // already exist; SurfaceCallback calls this from surfaceCreated. The player it
            // replaces, stopped or failed, is released first.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置多媒体播放类型
            mediaPlayer.setDisplay(surfaceView.getHolder());//此处很关键，控制视频显示的位置
            mediaPlayer.setDataSource(filePath);//播放文件路径
            mediaPlayer.setLooping(false); //不循环播放
            // Preparation is asynchronous; PreparedListener starts playback and seeks to
            // startPosition once the player is ready.
            mediaPlayer.prepareAsync(); //异步准备文件
            mediaPlayer.setOnPreparedListener(new PreparedListener(this, startPosition));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            // The big play button stays disabled until CompletionListener enables it again.
            playButton.setEnabled(false);
        } catch (Exception e) {
            // Any setup failure, such as an unreadable path, only shows a toast. The play button
            // then stays enabled, because disabling it is the last step.
            Toast.makeText(getActivity(), "播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 更新界面大小
     */
    final void updateSurfaceSize() {
        // Uses the decor view width, so this must run after layout.
        int width = getActivity().getWindow().getDecorView().getWidth();
        // Landscape fills the parent in both directions.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 0);
            mParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            surfaceView.setLayoutParams(mParams);
        }else{
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 0);
            // Portrait gives 16:9 with 10 dp trimmed from the width. Example: a 1080 px width and
            // 10 dp = 30 px give 1050 px wide and 1050*9/16 = 590 px high (integer division).
            mParams.width = width - DensityUtil.dipToPx(getActivity(), 10.0F);
            mParams.height = (width - DensityUtil.dipToPx(getActivity(), 10.0F)) * 9
                    / 16;
            surfaceView.setLayoutParams(mParams);
        }
        surfaceView.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.small_play:
                smallPlayButton.setVisibility(View.GONE);
                smallPauseButton.setVisibility(View.VISIBLE);
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
            case R.id.small_pause:
                smallPlayButton.setVisibility(View.VISIBLE);
                smallPauseButton.setVisibility(View.GONE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            case R.id.bt_play:

                // Playback does not start here. It starts when the now visible surface is created
                // and SurfaceCallback calls startPlayback(0).
                imageLayout.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                surfaceView.setBackgroundColor(0); //设置surfaceView透明
                surfaceView.getHolder().addCallback(new SurfaceCallback(this));
                // The activity's small play and pause buttons act on the page played last.
                smallPlayButton.setOnClickListener(this);
                smallPauseButton.setOnClickListener(this);
                break;
        }
    }

    /**
     * 界面创建时初始化控件
     */
    @Override
    @SuppressLint({"NewApi", "InflateParams"})
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.son_fragment_layout, null);

        initViews();
        position = getArguments().getInt("position");
        filePath = getArguments().getString("filePath");
        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1 and the
        // whole path is used.
        fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1);
        // Only lowercase "jpg" counts as an image. Every other extension is treated as video and
        // gets a thumbnail and the play button.
        if ("jpg".equals(fileExtension)) {
            Bitmap photo = BitmapFactory.decodeFile(filePath);
            Bitmap scaledPhoto = BannerBitmapUtil.scaleToScreen(getActivity(), photo, 10);
            imageView.setImageBitmap(scaledPhoto);
        } else {
            int windowWidth = getActivity().getWindowManager().getDefaultDisplay()
                    .getWidth();
            int width = windowWidth - DensityUtil.dipToPx(getActivity(), 10.0F);
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                    filePath,Thumbnails.MINI_KIND);
            // The thumbnail is cropped to the same 16:9 box as the portrait surface; for example,
            // width 1050 gives height 590.
            Bitmap croppedThumbnail = ThumbnailUtils.extractThumbnail(thumbnail, width, (width * 9 / 16));
            imageView.setImageBitmap(croppedThumbnail);
            playButton.setVisibility(View.VISIBLE);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The page label shows the zero-based position.
        indexText.setText(position+"");
        return rootView;
    }

    @Override
    public void onDestroy() {
        System.out.println("----onDestroy-----");
        // A player that is still playing is stopped here; any player is released.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {//释放资源
            progressEnabled = true;
            currentTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        System.out.println("----onPause-----");
        super.onPause();
    }

    @Override
    public void onStop() {
        System.out.println("----onStop-----");
        super.onStop();
    }


}

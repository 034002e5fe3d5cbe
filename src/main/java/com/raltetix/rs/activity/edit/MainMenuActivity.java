/*
 * Main menu screen. Its setup configures the shared ImageLoader, shows the tutorial area, binds a
 * click listener to each menu tile, and starts an asynchronous list load whose result goes to
 * ServerListCallback while the screen is busy. An auto-slide countdown timer starts on every
 * resume and is cancelled on pause, stop and destroy. When the window attaches, a language dialog
 * is posted with the parcelable from the intent's terms extra. handleMessage finishes the activity
 * when it receives MSG_FINISH.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.locale.ListCallback;
import com.raltetix.rs.locale.ListLoader;

import java.util.List;

public class MainMenuActivity extends ASPAbstractActivity
{
    static final String FORUM_URL = "http://www.forum.example/forum.php?mod=forumdisplay&fid=56&mobile=2";
    /**
     * Message code that handleMessage answers by finishing the activity; other codes are ignored.
     */
    private static final int MSG_FINISH = 2000;
    /**
     * Intent extra key holding the LanguageListInfo parcelable that onAttachedToWindow reads.
     */
    public static final String KEY_TERMS_EXTRA = "key-terms";
    ViewPager pager;
    List pages;
    private final int autoSlideInterval = 5000;
    /**
     * Created with the activity. Every onResume starts it again, so each return to the screen
     * restarts the countdown.
     */
    CountDownTimer autoSlideTimer = new MenuAutoSlideTimer(this);
    /**
     * Shared by both list loads, so their results go to the same callback.
     */
    private ListCallback loadListener = new ServerListCallback(this);
    boolean termsChecked = false;
    private final boolean tutorialEnabled = true;
    View.OnTouchListener touchListener = new MenuTouchListener(this);
    private View.OnClickListener peopleClickListener = new UserInfoClickListener(this);
    private View.OnClickListener remoteHelpClickListener = new RemoteHelpClickListener(this);
    private View.OnClickListener supportClickListener = new SupportClickListener(this);
    private View.OnClickListener helpClickListener = new HelpCenterClickListener(this);
    private View.OnClickListener diagnoseClickListener = new HardwareDiagClickListener(this);
    private View.OnClickListener afterServiceClickListener = new AfterServiceClickListener(this);

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        this.currentActivity = MainMenuActivity.this;
        this.setContentView( R.layout.activity_main_menu );

        // create global configuration and initialize the image loader with it
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( this ).threadPriority( 3 )
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator( new Md5FileNameGenerator() ).diskCacheSize( 5242880 )
                .tasksProcessingOrder( QueueProcessingType.LIFO ).build();
        // ImageLoader is a process-wide singleton, and later image displays use this
        // configuration.
        ImageLoader.getInstance().init( config );

        initPager();
        bindButtons();
        // The screen is set busy before the load starts; nothing in this class clears it.
        setBusy( true );

        // load data
        ListLoader loader = new ListLoader();
        loader.setListener( loadListener );
        loader.load();
    }

    public static DisplayImageOptions buildImageOptions()
    {
        // Resets the view before each load and shows a placeholder drawable while loading. Images
        // are cached in memory and on disk, EXIF orientation is honoured, and each image is
        // stretched to the exact target size.
        return new DisplayImageOptions.Builder().resetViewBeforeLoading( true ).showImageOnLoading( R.drawable.img_main_visual01 ).cacheInMemory( true ).cacheOnDisk( true ).considerExifParams( true ).imageScaleType( ImageScaleType.EXACTLY_STRETCHED ).build();
    }

    private void reloadContent()
    {
        // Repeats the onCreate load with the same listener and busy state.
        setBusy( true );
        ListLoader loader = new ListLoader();
        loader.setListener( loadListener );
        loader.load();
    }

    @Override
    public final void handleMessage( int what, int arg )
    {
        switch ( what )
        {
            case MSG_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

    private void showTerms( LanguageListInfo filterInfo )
    {
        // Posting to a new Handler defers the dialog to a later pass of the calling thread's
        // message loop.
        new Handler().post( new LanguageDialogRunnable( this, filterInfo ) );
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Null when the launching intent has no terms extra; the value is passed to the runnable
        // unchanged.
        LanguageListInfo termInfo = getIntent().getParcelableExtra( KEY_TERMS_EXTRA );
        new Handler().post( new LanguageDialogRunnable( this, termInfo ) );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        super.onWindowFocusChanged( hasFocus );
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        autoSlideTimer.cancel();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        autoSlideTimer.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        autoSlideTimer.cancel();
    }

    @Override
    protected void onDestroy()
    {
        autoSlideTimer.cancel();
        super.onDestroy();
    }

    private void initPager()
    {
        pager = ( ViewPager ) findViewById( R.id.pager );
        // The pager's next button stays hidden, and the tutorial container is shown.
        findViewById( R.id.nextButton ).setVisibility( View.GONE );
        findViewById( R.id.tutorialRoot ).setVisibility( View.VISIBLE );
    }

    private void bindButtons()
    {
        Button btn = ( Button ) findViewById( R.id.title_right_btn );
        btn.setVisibility( View.VISIBLE );
        btn.setBackgroundResource( R.drawable.btn_toparea_people_icon );
        btn.setOnClickListener( peopleClickListener );

        LinearLayout lay = ( LinearLayout ) findViewById( R.id.support );
        lay.setOnClickListener( supportClickListener );
        lay = ( LinearLayout ) findViewById( R.id.help );
        lay.setOnClickListener( helpClickListener );
        lay = ( LinearLayout ) findViewById( R.id.diagnosehw );
        lay.setOnClickListener( diagnoseClickListener );

        lay = ( LinearLayout ) findViewById( R.id.afterService );
        lay.setOnClickListener( afterServiceClickListener );
        lay = ( LinearLayout ) findViewById( R.id.remoteHelp );
        lay.setOnClickListener( remoteHelpClickListener );

    }


    void openUrl( String url )
    {
        Uri uri = Uri.parse( url );
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
    }

}

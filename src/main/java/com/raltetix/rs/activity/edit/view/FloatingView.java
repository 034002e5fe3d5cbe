/*
 * Shows a draggable button with two side menus in its own overlay window, and draws a remote
 * cursor through the CursorOverlay base. All view state is static and shared with the listeners
 * and Handlers in this package. The constructor records the context and calls initViews, which
 * inflates the layout, adds it to the window manager, wires ButtonClickListener and TouchListener
 * and parks the button at the right edge. On release a drag ends in snapToEdge, which starts a
 * SlideThread whose steps move the window through PositionHandler. AlphaHandler fades the button,
 * and LockIconHandler swaps the lock icons for whatever thread reports the lock state.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.overlay.CursorOverlay;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;
import com.raltetix.rs.util.ReconnectState;

public final class FloatingView extends CursorOverlay
{
  private static final String TAG = "FloatingView";
  /**
   * Pixels the window must travel from its touch-down position before the gesture counts as a drag
   * rather than a tap.
   */
  static final int DRAG_DISTANCE_THRESHOLD = 5;
  /**
   * Milliseconds after touch-down beyond which the gesture no longer counts as a tap.
   */
  static final int CLICK_TIME_THRESHOLD = 200;
  /**
   * Rightmost x and lowest y the window may take. TouchListener refreshes them through
   * updateMaxBounds at each touch-down, and they stay -1 until the first one.
   */
  static int maxX = -1;
  static int maxY = -1;
  /**
   * Must be set, as the constructor does, before initViews or any helper that shows toasts or
   * loads animations runs.
   */
  static Context context;
  /**
   * Raw screen coordinates of the finger at touch-down; each move offsets the window by the
   * finger's distance from here.
   */
  static float touchStartX;
  static float touchStartY;
  /**
   * Window position at touch-down; drags add the finger offset to it, and the tap test measures
   * the window's travel from it.
   */
  static int touchOriginX;
  static int touchOriginY;
  static WindowManager.LayoutParams layoutParams;
  static ViewGroup rootView;
  static WindowManager windowManager;
  static LinearLayout leftPanel;
  static LinearLayout rightPanel;
  static ImageView mainButton;
  static ImageView lockButton;
  static ImageView lockButton2;
  /**
   * True after snapToEdge docks at x = 0; it decides which side panel toggleMenu opens.
   */
  static boolean isDockedLeft;
  private static View leftShadowView;
  private static View rightShadowView;
  private static LinearLayout panelContainer;
  /**
   * Same formula as maxX/maxY, but filled in by initViews and updateScreenBounds. toggleMenu
   * slides back to rightEdgeX.
   */
  private static int rightEdgeX = -1;
  private static int bottomEdgeY = -1;

  private static void doNothing() {}

  /**
   * Message 1 shows the locked icons and any other value the unlocked ones; postLockState sends
   * them.
   */
  private static Handler lockHandler = new LockIconHandler();

  /**
   * Takes the root view out of overlayManager when removeViews posts message 0.
   */
  protected Handler removeHandler = new RemoveViewHandler(this);

  /**
   * panelHandler takes the opacity codes 70 and 100; moveHandler takes the new x as the message's
   * what value.
   */
  static Handler panelHandler = new AlphaHandler();
  static Handler moveHandler = new PositionHandler();

  /**
   * Stamped at each touch-down and compared with CLICK_TIME_THRESHOLD by TouchListener.
   */
  static long touchDownTime = 0L;
  private static View.OnTouchListener touchListener = new TouchListener();
  
  public static void release()
  {
  }

  private static View.OnClickListener clickListener = new ButtonClickListener();

  // Euclidean distance between the two points
  static int computeDistance(int x1, int y1, int x2, int y2) {
    int square = 2;
    int xlength = x2 - x1;
    int ylength = y2 - y1;

    double dxsquare = Math.pow(xlength, square);
    double dysquare = Math.pow(ylength, square);

    // The cast truncates: (0,0) to (3,4) gives 5, exactly DRAG_DISTANCE_THRESHOLD, while (0,0) to
    // (3,3) gives 4.24, returned as 4.
    int distance = (int)Math.sqrt(dxsquare + dysquare);
    return distance;
  }

  /**
   * On any message it shows the locked icons and the screen-lock protection notice.
   */
  static Handler screenLockHandler = new ScreenLockHandler();

  public FloatingView(Context context) {
    FloatingView.context = context;
    // Takes out a root view left in overlayManager by an earlier instance before the static
    // references are cleared.
    if ((overlayManager != null) && 
      (rootView != null)) {
      overlayManager.removeView(rootView);
    }

    // With rootView null, initViews inflates and adds a fresh layout instead of reusing the old
    // one.
    rootView = null;
    windowManager = null;
    initViews();

    // Cursor drawables used by CursorOverlay; reloadDrawables loads the same set again.
    pointCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_point);
    clickCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.click01);
    
    leftCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_left);
    rightCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_right);
    upCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_up);
    downCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_down);
  }

  /**
   * The new params also replace the static layoutParams, so initViews can ignore the return value
   * and still share them.
   */
  private static WindowManager.LayoutParams createLayoutParams() {
    // From API 26 apps get TYPE_APPLICATION_OVERLAY in place of TYPE_PHONE.
    layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);

    // x and y are offsets from the top-left corner of the screen.
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

    // The returned object is the same one now held in layoutParams.
    return layoutParams;
  }

  private void reloadDrawables() {
    pointCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_point);
    clickCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.click01);
    leftCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_left);
    rightCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_right);
    upCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_up);
    downCursor = AppUtils.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.drawable.mouse_cursor_down);
  }

  /**
   * Inflates and adds the views on first use, then hands back the shared root.
   */
  private static ViewGroup getRootLayout()
  {
    initViews();
    return rootView;
  }

  /**
   * Posts to lockHandler instead of calling updateLockIcons, so the icons change on the handler's
   * thread whatever thread reports the state.
   */
  public static void postLockState(boolean isLocked)
  {
    if (isLocked)
    {
      lockHandler.sendEmptyMessage(1);
    } else {
      lockHandler.sendEmptyMessage(0);
    }
  }

  /**
   * Dereferences mainButton and both lock buttons unchecked, so initViews must have run first,
   * which LockIconHandler ensures.
   */
  static void updateLockIcons(boolean isLocked) {
    if (isLocked) {
      mainButton.setBackgroundResource(com.raltetix.rs.activity.oneplus.R.drawable.icon_background_main_lock_selector);
      lockButton.setBackgroundResource(com.raltetix.rs.activity.oneplus.R.drawable.icon_background_unlock_selector);
      lockButton2.setBackgroundResource(com.raltetix.rs.activity.oneplus.R.drawable.icon_background_unlock_selector);
    } else {
      mainButton.setBackgroundResource(com.raltetix.rs.activity.oneplus.R.drawable.icon_background_main_selector);
      lockButton.setBackgroundResource(com.raltetix.rs.activity.oneplus.R.drawable.icon_background_lock_selector);
      lockButton2.setBackgroundResource(com.raltetix.rs.activity.oneplus.R.drawable.icon_background_lock_selector);
    }
  }

  @Override
  public final void setActive(boolean flag)
  {
  }

  @Override
  protected final boolean showViews() {
    // Returns false without adding anything when either window manager is missing. The root view is
    // added only when it is in no window (hiding it keeps it there), the cursor when not on screen.
    if (overlayManager != null) {
      if ( windowManager != null)
      {
        initViews();
        if (rootView.getParent() == null) {
          
          // createLayoutParams builds fresh params, so a re-added window starts at x = 0, y = 0
          // instead of its last position.
          windowManager.addView(rootView, createLayoutParams());
        }
        if (!getCursorView().isShown()) {
          overlayManager.addView(getCursorView(), getCursorParams());
        }

        return true;
      }
    }
    return false;
  }

  /**
   * The body runs only while rootView is null: listeners, panel references and the start position
   * are set once per inflated layout.
   */
  static void initViews() {
    if (rootView == null) {
      // Inflated with no parent because the layout lives in its own window.
      LayoutInflater layoutInflater = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rootView = (ViewGroup)layoutInflater.inflate(com.raltetix.rs.activity.oneplus.R.layout.floating, null);

      createLayoutParams();

      windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      // Added before the children are looked up; it sits at the params' default position until
      // updateViewLayout below.
      windowManager.addView(rootView, layoutParams);

      // The main button gets both listeners; TouchListener's return value decides whether the
      // click still reaches ButtonClickListener.
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_main).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_main).setOnTouchListener(touchListener);

      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_callbtn).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_voice_chat).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_chatbtn).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_exitbtn).setOnClickListener(clickListener);

      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_callbtn2).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_voice_chat2).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_chatbtn2).setOnClickListener(clickListener);
      rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_exitbtn2).setOnClickListener(clickListener);

      // Both lock buttons stay in fields because updateLockIcons and the reconnect check below
      // change them later.
      lockButton = (ImageView)rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_lockbtn);
      lockButton.setOnClickListener(clickListener);

      lockButton2 = (ImageView)rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.sub_lockbtn2);
      lockButton2.setOnClickListener(clickListener);

      leftPanel = (LinearLayout)rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_left);
      rightPanel = (LinearLayout)rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_right);

      leftShadowView = rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_left_view);
      rightShadowView = rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_right_view);

      panelContainer = (LinearLayout)rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating);
      mainButton = (ImageView)rootView.findViewById(com.raltetix.rs.activity.oneplus.R.id.floating_main);

      if (rootView != null) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Edge is screen size minus view size: a 1080 px wide screen and a 150 px root give x =
        // 930.
        rightEdgeX = (displayMetrics.widthPixels - rootView.getWidth());
        bottomEdgeY = (displayMetrics.heightPixels - mainButton.getHeight());
      }
      layoutParams.x = rightEdgeX;
      // Starts a fifth of the way down: bottomEdgeY 1500 gives y = 300.
      layoutParams.y = (bottomEdgeY / 5);

      isDockedLeft = false;

      ReconnectState.isActive(context);
      windowManager.updateViewLayout(rootView, layoutParams);
      // When ReconnectState.isActive is true, both lock buttons are hidden so the menu offers no
      // lock or unlock.
      if (ReconnectState.isActive(context))
      {
        lockButton.setVisibility(View.GONE);
        lockButton2.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Same computation as in initViews; does nothing before the views exist.
   */
  private static void updateScreenBounds() {
    if (rootView != null) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      rightEdgeX = (displayMetrics.widthPixels - rootView.getWidth());
      bottomEdgeY = (displayMetrics.heightPixels - mainButton.getHeight());
    }
  }

  /**
   * Reads the current display and view size so the snap limits match them at each touch-down.
   */
  static void updateMaxBounds() {
    if (rootView != null) {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
      maxX = (localDisplayMetrics.widthPixels - rootView.getWidth());
      maxY = (localDisplayMetrics.heightPixels - mainButton.getHeight());
    }
  }

  static void snapToEdge() {
    // Docks to the nearer side: with maxX 900, x = 451 slides right to 900 and x = 450 slides left
    // to 0; at or past maxX no slide starts.
    if (layoutParams.x > maxX / 2) {
      isDockedLeft = false;
      if (layoutParams.x < maxX) {
        slideTo(layoutParams.x, maxX);
      }
    }
    else
    {
      isDockedLeft = true;
      slideTo(layoutParams.x, 0);
    }
  }

  static void slideTo(int startValue, int endValue) {
    // SlideThread's constructor takes the end value first. The steps run off the UI thread and
    // reach the window through moveHandler.
    new SlideThread(endValue, startValue).start();
  }

  /**
   * Behaviour depends on the docking side. A panel open on the docking side closes, the button
   * fades (70) and is deactivated. A panel open on the other side is just hidden; docked right,
   * the window also slides back to rightEdgeX. With no panel shown, the docking side's panel opens
   * with the opposite shadow at full opacity (100).
   */
  public static void toggleMenu() {
    // The drawing cache stays off while visibilities change and is turned back on at the end, as
    // PositionHandler does around each move.
    rootView.setDrawingCacheEnabled(false);
    if (isDockedLeft) {
      if (rightPanel.isShown())
      {
        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.GONE);

        leftShadowView.setVisibility(View.GONE);
        rightShadowView.setVisibility(View.GONE);
      }
      else if (leftPanel.isShown())
      {
        rightPanel.setVisibility(View.GONE);
        leftPanel.setVisibility(View.GONE);

        leftShadowView.setVisibility(View.GONE);
        rightShadowView.setVisibility(View.GONE);

        panelHandler.sendEmptyMessage(70);
        // SlideThread ends by sending 70 too, so the button stays faded once the slide finishes.
        slideTo(layoutParams.x, 0);

        if (11 <= Build.VERSION.SDK_INT) {
          mainButton.setActivated(false);
        }
      }
      else
      {
        // Attached to panelContainer below so the left panel animates in; the right side opens
        // without an animation.
        Animation animation = AnimationUtils.loadAnimation(context, com.raltetix.rs.activity.oneplus.R.anim.left_open);

        panelHandler.sendEmptyMessage(100);
        leftPanel.setVisibility(View.VISIBLE);
        rightShadowView.setVisibility(View.VISIBLE);

        panelContainer.setAnimation(animation);
        if (11 <= Build.VERSION.SDK_INT)
          mainButton.setActivated(true);
      }
    }
    else
    {
      if (leftPanel.isShown())
      {
        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.GONE);

        leftShadowView.setVisibility(View.GONE);
        rightShadowView.setVisibility(View.GONE);

        // Docked right with the left panel open: hide it and slide back to the right edge.
        slideTo(layoutParams.x, rightEdgeX);
      }
      else if (rightPanel.isShown())
      {
        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.GONE);

        leftShadowView.setVisibility(View.GONE);
        rightShadowView.setVisibility(View.GONE);

        panelHandler.sendEmptyMessage(70);

        if (11 <= Build.VERSION.SDK_INT)
          mainButton.setActivated(false);
      }
      else {
        panelHandler.sendEmptyMessage(100);
        rightPanel.setVisibility(View.VISIBLE);

        leftShadowView.setVisibility(View.VISIBLE);

        if (11 <= Build.VERSION.SDK_INT) {
          mainButton.setActivated(true);
        }
      }
    }
    rootView.setDrawingCacheEnabled(true);
  }

  /**
   * Restarts the click animation and moves clickView to clickX/clickY. It loads from
   * AppUtils.currentActivity's resources, so a current activity must exist.
   */
  @Override
  protected final void drawClick() {
    if (16 <= Build.VERSION.SDK_INT) {
      // setBackground exists from level 16; older levels use setBackgroundDrawable.
      clickView.setBackground(AppUtils.currentActivity.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.anim.mouse_point_animation));
    }
    else {
      clickView.setBackgroundDrawable(AppUtils.currentActivity.getResources().getDrawable(com.raltetix.rs.activity.oneplus.R.anim.mouse_point_animation));
    }

    // The background just set is read back as an AnimationDrawable and started.
    AnimationDrawable animationDrawable = (AnimationDrawable)clickView.getBackground();

    animationDrawable.start();

    clickParams.x = clickX;
    clickParams.y = clickY;
    overlayManager.updateViewLayout(clickView, clickParams);

    Logger.debug("FloatingView", "drawRemote_Click");
  }
   static boolean canChangeLock()
  {
    boolean isCheckPermission = false;

    // True only when a SessionManager instance with a controller exists and
    // AppUtils.isNetworkConnected reports a connection.
    if ((SessionManager.getInstance((Context) null) != null) && (SessionManager.getInstance((Context) null).controller != null)) {
      isCheckPermission = AppUtils.isNetworkConnected();
    }

    return isCheckPermission;
  }

   /**
    * On failure only a toast is shown. The command itself runs on ScreenUnlockThread, off the
    * caller's thread.
    */
   static void startUnlockProcess() {
    Logger.debug("FloatingView", "startScreenUnlockProcess");

    if (!canChangeLock()) {
      AppUtils.showToast(context, context.getString(com.raltetix.rs.activity.oneplus.R.string.err_failnetwork));
    }
    else
      new ScreenUnlockThread().start();
  }

  static void startLockProcess()
  {
    // Unlike unlocking, this returns silently without SessionManager.isConnected: no toast, no
    // thread.
    if ((!SessionManager.isConnected)) {
      return;
    }

    if (!canChangeLock()) {
      AppUtils.showToast(context, context.getString(com.raltetix.rs.activity.oneplus.R.string.err_failnetwork));
    }
    else {
      new ScreenLockThread().start();
    }
  }

  @Override
  protected final void removeViews() {
	  // The superclass removes its own views first; the root view is removed later, on
	  // removeHandler's thread.
	  super.removeViews();
	  removeHandler.sendEmptyMessage(0);
  }

  @Override
  public final void destroy() {
  // Only removes views; context, layoutParams and the handlers keep their values.
  removeViews();
  }
  
  /**
   * Hide the floating view.
   */
  public static void hideFloatingView() {
    if (rootView != null) {
      rootView.setVisibility(View.GONE);
    }
  }

  /**
   * Show the floating view.
   */
  public static void showFloatingView() {
    if (rootView != null) {
      // Refreshes the lock icons before showing, so a state change made while hidden is reflected.
      postLockState(AgentFlags.screenLocked);
      rootView.setVisibility(View.VISIBLE);
    }
  }
}

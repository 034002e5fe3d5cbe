package com.raltetix.rs.activity.edit.view;

/**
 * Steps x by 2 px with 1 ms pauses, then dims the button. slideTo(100, 700) posts 100, 102, …,
 * 698; slideTo(300, 0) posts 300, 298, …, 2.
 */
final class SlideThread extends Thread
{
  private final int endValue;
  private final int startValue;

  SlideThread(int endValue, int startValue)
  {
    this.endValue = endValue;
    this.startValue = startValue;
  }

  @Override
  public final void run()
  {
    int delta = this.endValue - this.startValue;

    // Sliding right counts up from the start; sliding left counts up from the
    // negative distance, whose absolute value walks the position back down.
    int from;
    if (delta > 0)
      from = this.startValue;
    else
      from = delta;

    for (int j=from; j < this.endValue; j+=2)
    {
      if (j < 0)
      {
        FloatingView.moveHandler.sendEmptyMessage(Math.abs(j));
      } else {
        FloatingView.moveHandler.sendEmptyMessage(j);
      }
      try
      {
        sleep(1L);
      } catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }

    }

    FloatingView.panelHandler.sendEmptyMessage(70);
  }
}

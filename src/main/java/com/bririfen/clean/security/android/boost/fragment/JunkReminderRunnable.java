/*
 * Posted by HomeFragment with a 2-second delay; when run, it shows the junk notice for the
 * fragment's current junkBytes.
 */
package com.bririfen.clean.security.android.boost.fragment;

final class JunkReminderRunnable
  implements Runnable
{
  final HomeFragment fragment;

  JunkReminderRunnable(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void run()
  {
    HomeFragment.remindJunk(fragment, fragment.junkBytes);
  }
}

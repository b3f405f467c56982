// PROVISIONAL: owned by msgbox. The first-commit src/main/java/com/peltelin/driver/msg/msgbox/view/list/MsgListFragment.java
// is still excluded; delete this file when that one comes into the build.
package com.peltelin.driver.msg.msgbox.view.list;

import androidx.fragment.app.Fragment;

public class MsgListFragment extends Fragment {
}

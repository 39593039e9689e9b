// Stand-in for the Hyphenate chat SDK's group manager: this project has no groups, so loading them does nothing.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}

package com.welravel.androidicons;

// Resource ids of the icons that are exposed publicly to other modules
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_action_name = 0x7f040015;
        public static final int notification_icon = 0x7f04001d;

        private drawable() {
        }
    }

    public static final class color {
        public static final int defaultNotificationColor = 0x7f02000d;

        private color() {
        }
    }
}

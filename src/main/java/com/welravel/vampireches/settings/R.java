package com.welravel.vampireches.settings;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0a0006;
        public static final int channel_description = 0x7f0a0007;
        public static final int channel_name= 0x7f0a0008;
        public static final int default_notification_channel_id= 0x7f0a001e;
        public static final int default_web_client_id = 0x7f0a001f;
        public static final int firebase_database_url = 0x7f0a0021;
        public static final int gcm_defaultSenderId = 0x7f0a0023;
        public static final int google_api_key = 0x7f0a0024;
        public static final int google_app_id = 0x7f0a0025;
        public static final int google_crash_reporting_api_key = 0x7f0a0026;
        public static final int google_storage_bucket = 0x7f0a0027;
        public static final int project_id = 0x7f0a002e;

        private string() {
        }
    }

}

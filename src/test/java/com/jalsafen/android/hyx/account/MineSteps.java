package com.jalsafen.android.hyx.account;

/** What the Upgrade and Mine tests share: seeing the app exit. */
final class MineSteps {

    private MineSteps() {
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the step; true when it asked the JVM to exit (as exitApp does after killProcess), which is refused here. */
    @SuppressWarnings("removal")
    static boolean exits(Step step) throws Exception {
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkPermission(java.security.Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
        } finally {
            System.setSecurityManager(before);
        }
        return exited[0];
    }
}

/*
 * TimerTask that asks LockAppService to check the foreground app on each run. Any exception is
 * caught, because one escaping a TimerTask ends the java.util.Timer thread running it.
 */
package applock;

import com.belnofen.file.manager.tools.appLocks.LockAppService;

import java.util.TimerTask;

public class ServiceCheckTask extends TimerTask {
    public final LockAppService service;

    public ServiceCheckTask(LockAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.checkForegroundApp();
        } catch (Exception e) {
            // bỏ qua ngoại lệ
        }
    }
}

/*
 * Stand-in for the host security app's loader service "secloader2", which the settings tab asks
 * whether the host is running: a plain binder that answers the package name it was given. A run
 * registers it with the service manager (Robolectric's ShadowServiceManager.addBinderService).
 */
package loader;

import android.os.Binder;
import android.os.IBinder;

import com.zenralix.security.service.core.loader.remote.ILoaderService;

public final class HostLoaderService extends Binder implements ILoaderService {
	private final String packageName;

	public HostLoaderService(String packageName) {
		this.packageName = packageName;
		attachInterface(this, ILoaderService.class.getName());
	}

	@Override
	public String getPackageName() {
		return packageName;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}

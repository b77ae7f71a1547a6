/*
 * Keeps, for each intent action string, a list of callbacks that take a Context and an Intent.
 * register and unregister are both synchronized on the class, so creating an action's list and
 * adding to it cannot interleave with another call. Each list is copy-on-write, so iterating over
 * it is not disturbed by changes made at the same time.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * receiver 注册表
 */
public final class ReceiverRegistry {

	public static final ReceiverRegistry INSTANCE = new ReceiverRegistry();
	
	public static final Hashtable<String,CopyOnWriteArrayList<Function2<Context,Intent, Unit>>> receiversByAction = new Hashtable<>();

	static {
		new IntentFilter();
	}
	
	@SuppressWarnings({"ConstantConditions", "unchecked"})
	public static synchronized void register(
			@NotNull String action, 
			@NotNull Function2<? super Context, ? super Intent, Unit> receiver
	) {
		
		CopyOnWriteArrayList<Function2<Context,Intent, Unit>> receivers = 
				receiversByAction.get(action);
		
		// The first registration for an action creates its list. Registering the same callback
		// twice appends a second entry.
		if (receivers == null) {
			receivers = new CopyOnWriteArrayList<>();
			receiversByAction.put(action, receivers);
		}
		
		receivers.add((Function2<Context,Intent, Unit>) receiver);
	}
	
	@SuppressWarnings("ConstantConditions")
	@Nullable
	public static synchronized Boolean unregister(
			@NotNull String action,
			@NotNull Function2<? super Context, ? super Intent, Unit> receiver
	) {
		
		final CopyOnWriteArrayList<Function2<Context,Intent, Unit>> receivers = receiversByAction.get(action);
		// Returns null when the action has no list; otherwise returns whether one matching
		// callback was removed, the first if there are duplicates.
		return receivers != null ? Boolean.valueOf(receivers.remove(receiver)) : null;
	}
}

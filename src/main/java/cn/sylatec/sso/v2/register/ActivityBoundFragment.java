package cn.sylatec.sso.v2.register;

import android.support.v4.app.Fragment;

import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.activity.BaseSsoActivity;

/**
 * Some {@link Fragment} may have a {@link BaseSsoActivity} which expose some methods at any time.
 *
 */
public abstract class ActivityBoundFragment extends Fragment {

	protected BaseSsoActivity hostActivity;

	protected SsoManager session;
	
	/**
	 * The host's client is fetched on the first call and cached. Later calls return the same
	 * object even if the host changes.
	 */
	public SsoManager getSession(){
		if(session==null){
			session = getHostActivity().getSsoClient();
		}
		return session;
	}
	
	public abstract BaseSsoActivity getHostActivity();
	
	public void setTitleRes(int titleRes){
		getHostActivity().setTitle(titleRes);
	}
	
	public void setTitle2(String title){
		getHostActivity().setTitle(title);
	}

}

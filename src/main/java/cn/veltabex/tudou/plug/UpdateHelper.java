/*
 * Downloads a new app package and launches its install, showing progress in a dialog. update
 * stores the URL, version and description. On Android 8.0 and later it downloads only if the app
 * may request package installs, and otherwise sends the user to that permission's settings page;
 * older versions download at once. download opens the progress dialog and starts InstallHelper,
 * whose callbacks drive the dialog, chmod the file and its folder, and hand the file to the
 * installer. A download or install failure closes every dialog and shows an error dialog.
 */
package cn.veltabex.tudou.plug;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.view.DialogFactory;
import cn.veltabex.tudou.view.DialogFileDown;

import com.lt.app.InstallHelper;
import com.lt.app.IntentHelper;
import com.lt.common.FileHelper;
import com.lt.listener.ResultCallBack;
import com.lt.system.SystemHelper;
import com.lt.system.ToastFactory;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.l.onDialogCountDownListener;

import java.io.File;

public class UpdateHelper {
    private final String TAG=this.getClass().getSimpleName();
private Activity act;
    private ToastFactory mToastFactory;
/**
 * Filled in by update and read later by download and its callbacks.
 */
private String url,version,content;

public UpdateHelper(Activity activity){
    act=activity;
    mToastFactory=new ToastFactory(act);
}
public void update(String  _url, String _version, String _content){
    url=_url;
    version=_version;
    content=_content;

    // canRequestPackageInstalls exists only from API 26; below that no such grant is requested, so
    // older devices go straight to the download.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
if(act.getPackageManager().canRequestPackageInstalls()){
    download();
        }else{

    // Installing apps is a special access that only its settings page grants; ActIndex retries the
    // upgrade when that page returns under 10020.
    IntentHelper.getInstance().startInstallPermissionSettingActivity(act, 10020);
    mToastFactory.show(R.string.tip_install_8);
        }
    }else{
download();
    }

}

    private void download() {


        // A new progress dialog is created on each download. The countdown listener's handlers are
        // all empty, so its buttons and timer trigger nothing here.
        mDialogFileDown = new DialogFileDown(act);
        mDialogFileDown.show(version,content, new onDialogCountDownListener() {
            @Override
            public void onTimeOver() {

            }

            @Override
            public void onClickLeftButton() {

            }

            @Override
            public void onClickRightButton() {

            }

            @Override
            public void onClose() {

            }
        });

            // The target directory is the internal cache path with a trailing slash, and the file
            // name is fixed.
            InstallHelper installHelper=new InstallHelper(act, url, FileHelper.getInstance().getInternalCacheDirectory().getAbsolutePath()+"/", "ovpn.apk", new InstallHelper.DownloadCallBack() {
                @Override
                public void onStart() {
                    // Progress callbacks touch the dialog only while it is showing, so they do
                    // nothing once it has been dismissed.
                    if(mDialogFileDown!=null&&mDialogFileDown.isShowing()){
                        mDialogFileDown.start();
                    }
                }
                @Override
                public void onComplete(String  path) {
                    if(mDialogFileDown!=null&&mDialogFileDown.isShowing()){
                        mDialogFileDown.complete();
                    }
                    // The folder is changed only when the last slash comes after index 0. For
                    // /a/b.apk, the folder /a is changed and then the file; a path like /b.apk,
                    // whose only slash is at index 0, skips the folder step.
                    if(0<path.lastIndexOf("/")){
                        String  dir=path.substring(0,path.lastIndexOf("/"));
                        SystemHelper.getInstance().chmod(dir);

                    }
                    SystemHelper.getInstance().chmod(path);
                    IntentHelper.getInstance().installAPK(act, new File(path), new ResultCallBack() {
                        @Override
                        public void onSuccess() {
                            closeAllDialog();
                            mToastFactory.show(R.string.upgrade_install);
                            // The app exits once the toast has had time to show.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> System.exit(0), 2000);

                        }

                        @Override
                        public void onFail(Exception e) {
                            closeAllDialog();
                            showDialog("升级出现错误，安装失败");
                        }
                    });
                }
                @Override
                public void onLoading(long total, long current) {
                    if(mDialogFileDown!=null&&mDialogFileDown.isShowing()){
                    // The argument order flips here: the callback gives total then current, while
                    // updateView takes current then total.
                    mDialogFileDown.updateView(current,total);
                    }

                }


                @Override
                public void onFail(Exception e) {
                    closeAllDialog();
                    showDialog("升级出现错误，下载失败");
                }
            });
            // Runs after the dialog exists, so the onStart and onLoading callbacks find it
            // showing.
            installHelper.downloadAPK();

    }
    private DialogFactory mDialogFactory;
    private DialogFileDown mDialogFileDown;
    private void showDialog(String title,String msg,String left,String right,int gravityContent, OnDialogClickListener listener){
        // Skips the dialog when the activity is gone or finishing, since a dialog cannot be shown
        // on it then.
        if(act!=null&&!act.isFinishing()){

        // One DialogFactory is created lazily and reused; any dialog it is already showing is
        // closed first, so only one message is visible at a time.
        if(mDialogFactory==null){mDialogFactory=new DialogFactory(act);}
        if(mDialogFactory.isShow()){
            mDialogFactory.close();
        }
        mDialogFactory.show( title, msg,left,right,gravityContent, listener);}
    }
    private void showDialog(String msg){

        showDialog( null,  msg,null, null,1,null);
    }
    /**
     * Closes the message dialog and the progress dialog, each only if it exists and is showing, so
     * calling it at any point is harmless.
     */
    private void closeAllDialog() {
        if (mDialogFactory != null){
            if(mDialogFactory.isShow()){
                mDialogFactory.close();
            }}

        if (mDialogFileDown != null&&mDialogFileDown.isShowing()) {
            mDialogFileDown.close();
        }

    }
}

/*
 * A process-wide singleton that starts an XML parse and routes the resulting page to the screen or
 * service that asked for it. startParser records the caller and two command IDs, then either
 * parses the text through SAX or, for empty input, stores an empty TPage and calls endParser
 * directly. endParser picks a receiver type from SaxIndustryCommandID and calls its endParserData
 * with tPage and SaxListPageCommandID. The IDs are static and the context is a field of the single
 * instance, so overlapping requests overwrite each other and the last startParser decides where
 * the next endParser delivers.
 */
package com.h2h.zjx.saxparser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.service.LocalService;
import com.h2h.zjx.ui.Near_Common_ListPage_Activity;
import com.h2h.zjx.ui.Near_Friend_ListPage_Activity;
import com.h2h.zjx.ui.Near_House_ListPage_Activity;
import com.h2h.zjx.ui.Near_Job_ListPage_Activity;
import com.h2h.zjx.ui.Near_Market_ListPage_Activity;
import com.h2h.zjx.ui.Near_Ticket_ListPage_Activity;
import com.h2h.zjx.ui.PersonFilterActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class SaxParserXML {

    /**
     * Created eagerly when the class loads, so the looper field below belongs to whichever thread
     * first touches this class.
     */
    private static SaxParserXML parserData = new SaxParserXML();

    /**
     * 列表页
     **/
    public TPage tPage;

    /**
     * 行业类型
     **/
    public TClassify tClassify;

    /**
     * Set by each startParser and read by MsgHandler through getContext, so a dialog appears on
     * the most recent caller's context.
     */
    private Context context;

    /**
     * 当前活动 Activity 或者 SERVICE
     **/

    public Context getContext() {
        return context;
    }

    /**
     * index 菜单大类 分发回调 类别ID   序列化标识
     **/
    public static int SaxIndustryCommandID;

    /**
     * index 菜单大类 分发回调 动作ID   序列化标识
     **/
    public static int SaxListPageCommandID;



    /**
     * Every caller shares this one instance together with its tPage, tClassify and context.
     */
    public static SaxParserXML getInstance() {
        return parserData;
    }


    ///////////////////////////////////////////////////////////////////////////////////////////

    // Looper
    public Looper looper = Looper.myLooper();
    /**
     * handleMessage shows a dialog only for messages whose arg1 equals this value and ignores all
     * others.
     */
    private final int HandleHeartBeatMsg = 0;

    ///////////////////////////////////////////////////////////////////////////////////////////


    public void startParser(Context context, int SaxIndustryCommandID, int SaxListPageCommandID, String xml) {

        // A null xml ends up here through NullPointerException and is only logged, so no endParser
        // callback is made for it.
        try {

            this.context = context;
            // Stored as statics before parsing begins, because endParser reads them later to
            // choose the receiver.
            SaxParserXML.SaxIndustryCommandID = SaxIndustryCommandID;
            SaxParserXML.SaxListPageCommandID = SaxListPageCommandID;
            // A null xml throws here and is only logged. An empty string (a request that failed)
            // skips parsing and hands on an empty page, as a parse failure does.
            if (!xml.equals("")) {
                // getBytes uses the platform default charset (UTF-8 on Android), while the parser
                // works out the encoding from the bytes themselves.
                ByteArrayInputStream inStream = new ByteArrayInputStream(xml.getBytes());
                DataInputStream inputStream = new DataInputStream(inStream);


                SAX sax = new SAX(inputStream);

                // Parse errors are caught inside UIHandler, which hands on an empty page, so the
                // catch below does not see them.
                sax.UIHandler(context);
            } else {
                // A fresh empty page means the receiver still gets a callback with a non-null page
                // when there was nothing to parse.
                this.tPage = new TPage();
                this.endParser(context);
            }

        } catch (Exception ex) {
            Log.d("TAG", "saxparser xml startParser catch ");
        }
    }


    /**
     * Delivers only when the ID matches a case and the context has that case's runtime type. For
     * example, ID 4 with a Near_Ticket_ListPage_Activity calls its endParserData(tPage,
     * SaxListPageCommandID). Any other pair, such as ID 4 with a LocalService, delivers nothing.
     * Exceptions thrown by a receiver are swallowed.
     */
    public void endParser(Context context) {
        try {
            // Reads the static value left by the last startParser, not a value tied to this
            // context.
            switch (SaxIndustryCommandID) {
                case 1:
                    if (context instanceof Near_House_ListPage_Activity) {
                        Near_House_ListPage_Activity fc_ListPage_Activity = ((Near_House_ListPage_Activity) context);
                        fc_ListPage_Activity.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 2:
                    if (context instanceof Near_Friend_ListPage_Activity) {

                        Near_Friend_ListPage_Activity fc_ListPage_Activity = ((Near_Friend_ListPage_Activity) context);
                        fc_ListPage_Activity.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 3:
                    //工作
                    if (context instanceof Near_Job_ListPage_Activity) {

                        Near_Job_ListPage_Activity fc_ListPage_Activity = ((Near_Job_ListPage_Activity) context);
                        fc_ListPage_Activity.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 4:
                    //票务
                    if (context instanceof Near_Ticket_ListPage_Activity) {

                        Near_Ticket_ListPage_Activity fc_ListPage_Activity = ((Near_Ticket_ListPage_Activity) context);
                        fc_ListPage_Activity.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 5:
                    //菜场
                    if (context instanceof Near_Market_ListPage_Activity) {

                        Near_Market_ListPage_Activity fc_ListPage_Activity = ((Near_Market_ListPage_Activity) context);
                        fc_ListPage_Activity.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 6:
                    if (context instanceof Near_Common_ListPage_Activity) {

                        Near_Common_ListPage_Activity fc_ListPage_Activity = ((Near_Common_ListPage_Activity) context);
                        fc_ListPage_Activity.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 7:
                    //Rss
                    if (context instanceof LocalService) {

                        LocalService localService = ((LocalService) context);
                        localService.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
                case 8:
                    //筛选
                    if (context instanceof PersonFilterActivity) {

                        PersonFilterActivity localService = ((PersonFilterActivity) context);
                        localService.endParserData(tPage, SaxListPageCommandID);
                    }
                    break;
            }
        } catch (Exception ex) {

        }
    }
    


    /**
     * Builds a new Handler on the captured looper each time, so handleMessage runs on that
     * looper's thread. The text goes in msg.obj, the type in msg.arg1, and the id on the handler
     * itself.
     */
    private void msgHandler(String message, int modifyType,String id) {

        MsgHandler msgHandler = new MsgHandler(this.looper);
        Message msg = Message.obtain();
        msg.obj = message;
        msg.arg1 = modifyType;
        // The id is kept on this handler instance rather than in the Message, which works because
        // every call creates its own handler.
        msgHandler.setarg1(id);
        msgHandler.sendMessage(msg);
    }

    /**
     * An inner class, so it can reach the outer instance's getContext and showMsgbox.
     */
    class MsgHandler extends	Handler {
        private	String arg1 = "";
        public	MsgHandler(Looper looper) {
            super(looper);

        }
        @Override
        public void handleMessage(Message msg) {

            try {
                int	Type = msg.arg1;
                // A null obj throws here; the catch below swallows it and no dialog is shown.
                String message = msg.obj.toString();
                if (Type ==	HandleHeartBeatMsg) {
                    showMsgbox(getContext(), "提示", message, 0, arg1);
                }
            }catch (Exception ex){

            }

        }
        public void setarg1(String arg1){
            this.arg1 = arg1;
        }
    }

    /**
     * Builds an info dialog with caption as its message, and both buttons only dismiss it.
     * AlertDialog needs a context that can host a window, such as an Activity, and must run on a
     * thread with a Looper.
     */
    public void	showMsgbox(Context context , String title, String caption,int Type,final String	id) {
        AlertDialog.Builder	builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("提示");
        builder.setMessage(caption);

        builder.setPositiveButton("确认", new	DialogInterface.OnClickListener() {

            @Override
            public void	onClick(DialogInterface	dialog,	int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new	DialogInterface.OnClickListener() {

            @Override
            public void	onClick(DialogInterface	dialog,	int which) {
                dialog.dismiss();
            }
        });

        AlertDialog	dialog	= builder.create();
        dialog.show();
    }

    /**
     * SAX.UIHandler's failure path calls this with an empty page and then calls endParser, so
     * receivers see an empty result instead of none.
     */
    public void settPage(TPage tPage) {
        this.tPage = tPage;
    }

    public TPage gettPage() {
        return tPage;
    }

    public void settClassify(TClassify tClassify) {
        this.tClassify = tClassify;
    }

    public TClassify gettClassify() {
        return tClassify;
    }
}

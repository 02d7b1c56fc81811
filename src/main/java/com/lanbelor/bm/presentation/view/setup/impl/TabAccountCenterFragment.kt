/*
 * Account center tab. Once its views exist, it clears the header, puts a message menu with an
 * unread badge in the right slot, and binds the badge, name, avatar and balance views to reactive
 * sources before handing itself to the presenter. Menu clicks open other activities by view id. To
 * change the avatar, a picker result leads to a crop, the crop's bitmap is saved as a temporary
 * JPEG, and it is uploaded through the presenter. The presenter then calls showMessage with the
 * URL, which updates the user's avatar and deletes the temporary file. refresh opens a progress
 * dialog and showProgress closes it.
 */
package com.lanbelor.bm.presentation.view.setup.impl

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import com.bm.lib.common.android.common.Constants
import com.bm.lib.common.android.common.file.CommonUtils
import com.bm.lib.common.android.common.file.DateUtils
import com.bm.lib.common.android.common.file.FileIoUtil
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment
import com.bm.lib.common.android.presentation.util.AppUtils
import com.bm.lib.common.android.presentation.util.ImageLoader
import com.bm.lib.common.android.presentation.util.ViewActions
import com.example.beautifulmumu.R
import com.lanbelor.bluetooth.presentation.view.FeedbackActivity
import com.lanbelor.bm.data.entity.ExpenditureStatistics
import com.lanbelor.bm.presentation.presenter.setup.AccountCenterPresenter
import com.lanbelor.bm.presentation.view.bluetooth.HardwareBaseActivity
import com.lanbelor.bm.presentation.view.live.impl.VideoCollectActivity
import com.lanbelor.bm.presentation.view.message.impl.MessageListActivityBase
import com.lanbelor.bm.presentation.view.mine.impl.UserInfoActivity
import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity
import com.lanbelor.bm.presentation.view.order.impl.EvaluateListActivity
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity
import com.lanbelor.bm.presentation.view.patient.impl.PatientListActivity
import com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity
import com.lanbelor.bm.presentation.view.setup.AccountManageView
import com.lanbelor.bm.session.UserManager
import com.lanbelor.im.MessageType
import com.lanbelor.im.impl.rongim.UnreadNotificationMsgNumProvider
import com.ogaclejapan.rx.binding.RxProperty
import com.ogaclejapan.rx.binding.RxView

import java.io.File
import java.io.FileOutputStream
import java.util.Date

import android.widget.ImageView
import android.widget.TextView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

import rx.Subscription
import rx.subscriptions.Subscriptions

/**
 * Instances come from the TabAccountCenterFragment_ builder, as newInstance shows, not from the
 * constructor.
 */
@EFragment
open class TabAccountCenterFragment : CommonBaseFragment(), AccountManageView {

    companion object {
        fun newInstance(): TabAccountCenterFragment {
            return TabAccountCenterFragment_.builder().build()
        }

        /**
         * onActivityResult matches pickRequestCode against the photo picker's result and
         * cropRequestCode against the crop that startCrop launches.
         */
        private val pickRequestCode = 1

        private val cropRequestCode = 2
    }

    @Bean
    protected lateinit var userManager: UserManager

    @Bean
    protected lateinit var presenter: AccountCenterPresenter

    /**
     * Set by addMessageMenu, which has to run before bindRxViews reads it.
     */
    private lateinit var tipUnread: View

    /**
     * Latest expenditure total, 0.0 until showStatistics arrives. Its value is passed on when the
     * balance view is clicked.
     */
    private val rxBalance = RxProperty.of(0.0)

    /**
     * Holds all four view bindings together so onDestroyView can release them with one call.
     */
    private var subscription: Subscription? = null

    /**
     * Temporary JPEG of the last crop, kept so showMessage can delete it after the upload
     * succeeds.
     */
    private var cropFile: File? = null

    /**
     * Set by refresh and dismissed by showProgress. It stays null if refresh never ran.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * The name, avatar and balance views of fragment_tab_account_center, looked up by id.
     */
    private val name: TextView
        get() = view!!.findViewById<TextView>(R.id.name)!!

    /**
     * Like name, each read does a fresh lookup and throws if the fragment has no view or the id is
     * absent.
     */
    private val avatar: ImageView
        get() = view!!.findViewById<ImageView>(R.id.avatar)!!

    private val balance: TextView
        get() = view!!.findViewById<TextView>(R.id.balance)!!

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_account_center
    }

    /**
     * The order matters. addMessageMenu sets tipUnread before bindRxViews uses it, and the
     * presenter gets the view only after the bindings exist.
     */
    @AfterViews
    protected fun setupViews() {
        this.letHeaderFloating()
        this.header.setHeaderTitle("")
        this.header.setBackButtonText(R.string.setup)
        // Clears the default right button before addMessageMenu puts the message menu in its
        // place.
        this.header.setRightButton(null, 0, 0)

        this.addMessageMenu()
        this.bindRxViews()
        this.presenter.setValue(this)
    }

    private fun addMessageMenu() {
        val msgMenu = LayoutInflater.from(this.context).inflate(R.layout.view_menu_meaasge, null)
        val unread = msgMenu.findViewById<View>(R.id.tip_unread)!!
        this.tipUnread = unread
        AppUtils.replaceView(this.header.getRightButton(), msgMenu, true)
        msgMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MessageListActivityBase.start(this@TabAccountCenterFragment.context, MessageType.NOTIFICATION)
            }
        })
    }

    private fun bindRxViews() {
        val v_Tip = RxView.of(this.tipUnread)
        val v_Name = RxView.of(name)
        val v_Avatar = RxView.of(avatar)
        val v_Balance = RxView.of(balance)

        // Binds the unread count to badge visibility, the real name and avatar URL to their views,
        // and rxBalance to the formatted balance text.
        this.subscription = Subscriptions.from(*arrayOf(
                v_Tip.bind(UnreadNotificationMsgNumProvider.getTotalCount(), UnreadVisibilityAction.instance),
                v_Name.bind(this.userManager.realNameProperty(), ViewActions.bindText()),
                v_Avatar.bind(this.userManager.avatarUrlProperty(), ViewActions.loadImageWithTransform(R.mipmap.chat_default_user, 1f, -1)),
                v_Balance.bind(this.rxBalance, ExpenditureTextAction.instance)
        ))
    }

    /**
     * Every id listed here needs a branch below, otherwise the click falls into the empty else
     * branch. The back id comes from com.lanbelor.im.R.
     */
    @Click(R.id.name,
            R.id.all_order, R.id.my_prescription, R.id.my_consult, R.id.my_clinic, R.id.device, R.id.patient_manage,
            R.id.balance, R.id.appraise, R.id.my_doctor, R.id.my_collect, R.id.feedback, com.lanbelor.im.R.id.baseheader_back)
    protected fun onMenuClick(view: View) {
        when (view.id) {
            R.id.name -> UserInfoActivity.start(context)
            R.id.all_order -> AllOrderActivity.start(context)
            R.id.my_prescription -> MyPrescriptionActivity.launch(context)
            R.id.my_consult -> OrderListActivity.launch(context, true)
            R.id.my_clinic -> OrderListActivity.launch(context, false)
            R.id.patient_manage -> PatientListActivity.start(context)
            R.id.balance -> {
                // Reads the current total, which is 0.0 if showStatistics has not yet run.
                val total = this.rxBalance.get()
                MyAccountActivity.start(context, total)
            }
            R.id.device -> HardwareBaseActivity.launch(context)
            R.id.appraise -> EvaluateListActivity.start(context)
            // Does something only when the host activity implements MyDoctorClickHandler;
            // otherwise the click is ignored.
            R.id.my_doctor -> if (this.activity is MyDoctorClickHandler) (this.activity as MyDoctorClickHandler).onMyDoctorClicked()
            R.id.my_collect -> VideoCollectActivity.start(context)
            R.id.feedback -> FeedbackActivity.start(context)
            com.lanbelor.im.R.id.baseheader_back -> SetupActivity.launch(context)
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("resultCode=$resultCode data=$data");
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored.
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
                TabAccountCenterFragment.pickRequestCode -> handlePickResult(data)
                TabAccountCenterFragment.cropRequestCode -> handleCropResult(data)
            }
    }

    /**
     * If startCrop throws, for example ActivityNotFoundException when no app handles the crop
     * action, the uncropped original is uploaded instead.
     */
    private fun handlePickResult(data: Intent?) {
        val photoPath = this.getSelectedPhoto(data)
        if (photoPath == null) {
            this.showMsg("请正确选择图片")
        } else
            try {
                this.startCrop(photoPath)
            } catch (e: Exception) {
                this.uploadAvatar(photoPath)
            }
    }

    private fun handleCropResult(data: Intent?) {
        // The crop was asked for with return-data, so the cropped image comes back inline as the
        // "data" extra.
        val bitmap = data?.getParcelableExtra<Bitmap>("data")
        if (bitmap == null) {
            this.showMsg("裁剪图片失败")
        } else {
            val path = Constants.ROOT_DIR + "/temp_" + DateUtils.formatCompactDateTime12(Date()) + ".jpg"
            this.cropFile = File(path)
            // The write and upload run only if createFileIfAbsent reports success.
            val fileOk = FileIoUtil.createFileIfAbsent(this.cropFile)
            if (fileOk) {
                try {
                    // use closes the stream even if compress throws, and quality 100 keeps the
                    // JPEG at full quality.
                    val compress = FileOutputStream(this.cropFile!!).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                    if (compress) {
                        // The local cropped file is shown at once, before the upload finishes.
                        // showMessage later stores the remote URL through userManager.
                        ImageLoader.loadImageWithBorderColor(context, Uri.fromFile(cropFile).toString(),
                                avatar,
                                R.mipmap.default_patient, 2f, Color.WHITE)
                        this.uploadAvatar(cropFile!!.path)
                    } else {
                        this.showMsg("写入头像文件失败")
                    }
                } catch (e: Exception) {
                    this.showMsg("上传头像失败")
                }
            }
        }
    }

    private fun uploadAvatar(path: String) {
        // A blank path, including an empty string, is never sent to the presenter.
        if (!CommonUtils.isBlank(path)) {
            this.presenter.uploadAvatar(path)
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 120 by 120 and returned inline, which is what handleCropResult
     * reads.
     */
    private fun startCrop(photoPath: String) {
        val imageUri = Uri.fromFile(File(photoPath))
        val cropIntent = Intent("com.android.camera.action.CROP")
        cropIntent.setDataAndType(imageUri, "image/*")
        cropIntent.putExtra("crop", "true")
        cropIntent.putExtra("aspectX", 1)
        cropIntent.putExtra("aspectY", 1)
        cropIntent.putExtra("outputX", 120)
        cropIntent.putExtra("outputY", 120)
        cropIntent.putExtra("return-data", true)
        this.startActivityForResult(cropIntent, TabAccountCenterFragment.cropRequestCode)
    }

    private fun getSelectedPhoto(data: Intent?): String? {
        if (data != null) {
            // The picker returns paths under "SELECTED_PHOTOS" and only the first is used. An
            // empty list makes first() throw.
            val result = data.getStringArrayListExtra("SELECTED_PHOTOS")
            if (result != null) {
                return result.first()
            }
        }
        return null
    }

    /**
     * Implemented by a host activity that wants to handle the my_doctor click.
     */
    interface MyDoctorClickHandler {
        fun onMyDoctorClicked()
    }

    override fun onDestroyView() {
        // Releases all bindings before the view is torn down, so no binding touches a destroyed
        // view.
        this.subscription?.unsubscribe()
        super.onDestroyView()
    }

    override fun onPageTitle(): String {
        return this.getString(R.string.account_center_title)
    }

    override fun refresh() {
        // Shows an uploading dialog and keeps it so showProgress can dismiss it.
        this.progressDialog = AppUtils.showProgressDialog(this.context, "上传中...")
    }

    override fun showProgress() {
        this.progressDialog?.dismiss()
    }

    /**
     * Returns the user's uid.
     */
    override fun getPhone(): String = this.userManager.uid

    override fun showPhone(msg: String) {
        this.showMsg(msg)
    }

    /**
     * Receives the uploaded URL. updateAvatar feeds avatarUrlProperty, so the bound avatar
     * reloads, and then the temporary crop file is removed if present.
     */
    override fun showMessage(absoluteUrl: String) {
        this.userManager.updateAvatar(absoluteUrl)
        val file = this.cropFile
        if (file?.exists() == true)
            FileIoUtil.deleteFile(file.absolutePath)
    }

    override fun showStatistics(data: ExpenditureStatistics) {
        // Setting rxBalance re-renders the balance view through ExpenditureTextAction.
        this.rxBalance.set(data.total())
    }
}

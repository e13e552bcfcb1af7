/*
 * Keeps simple lists of items, each a check flag, a name and a content text, as UTF-8 CSV files
 * under the app's external files directory, and lets the user browse, view, edit, reorder, check,
 * add and delete items, and create or delete list files. On first start it seeds a periodic-table
 * list and writes it to disk. It then scans the external files directory for CSV files and shows
 * them as the start screen. Screens are built in code and swapped in with setContentView; buttons
 * move between them by calling the next dsp method. The shared lists Koumokus and allCsvFiles each
 * keep a null at index 0 that the adapters draw as a header row, and every item change rewrites
 * the whole current file through writeDataFile, which needs FileName set first.
 */
package jp.eldeza.apli.anylistforelement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * 汎用リスト
 */
public class MainActivity extends Activity {

	/**
	 * Items of the open list. Index 0 holds a null that the adapters draw as a header row, so real
	 * items sit at indices 1 to size-1. readDataFile replaces the whole list on success and sets
	 * it to null when a read fails.
	 */
	private ArrayList<Koumoku> Koumokus = null;
	/**
	 * Base name of the list being shown, without the .csv extension. getPath builds the file path
	 * from it and the header rows display it, so it must be set before any write.
	 */
	private String FileName = null;
	/**
	 * CSV files found under the external files directory, with a null at index 0 for the file
	 * list's header row. The positions handed to readDataFile and the file-delete dialog index
	 * into this list.
	 */
	private ArrayList<File> allCsvFiles = null;
	/**
	 * Name box of the new-file screen, kept as a field so the clear and create listeners can read
	 * it after dspNewFile returns.
	 */
	private EditText etFileName = null;
	/**
	 * Name box of the item edit screen; the save listener reads it after dspNaiyouHensyu has built
	 * it.
	 */
	private EditText etKoumokuMei = null;
	/**
	 * Context for Toast calls made inside anonymous listener classes, where this would refer to
	 * the listener instead.
	 */
	private Activity acty = MainActivity.this;
	/**
	 * Content box of the item edit screen, also read by the save listener.
	 */
	private EditText etKoumokuNaiyou = null;
	/**
	 * Item being edited. For a new item it is a fresh object that joins Koumokus only when a save
	 * is made.
	 */
	private Koumoku wkKoumoku = null;
	/**
	 * True while the edit screen is for a new item. It decides whether saving appends to Koumokus
	 * and whether a failed write removes the item or restores its old texts.
	 */
	private boolean newDataFlg = false;
	/**
	 * Streams are fields shared by writeDataFile, readDataFile and the new-file listener. Each of
	 * those opens them, uses them and closes them within one call.
	 */
	private FileOutputStream fos = null;
	private OutputStreamWriter osw = null;
	private PrintWriter pw = null;
	private FileInputStream fis = null;
	private InputStreamReader isr = null;
	private BufferedReader br = null;
	/**
	 * Position recorded by the delete dialogs; the OK listeners act on their own copy taken when
	 * the dialog is built.
	 */
	private int delPos = 0;
	/**
	 * Name views of item-list rows. The list is reset with a null at index 0 and then gets a view
	 * appended each time a data row is bound.
	 */
	private ArrayList<TextView> allTVs = null;
	/**
	 * Whether the seeded list file already existed at startup. writeDataFile uses it only to
	 * choose which failure message to show.
	 */
	private boolean isExists = false;
	/**
	 * Root layout of the item list and item edit screens, replaced each time either screen is
	 * rebuilt.
	 */
	private LinearLayout layout_2 = null;

	/**
	 * パーミッション要求の結果処理（許可されなければ終了する）
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Finishes the activity unless the result carries request code 1000 and its first
		// permission was granted, so both a refusal and any other request code end the app.
		if (requestCode != 1000 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			finish();
		}
	}

	/**
	 * Seeds the default list on first run, collects every CSV file under the external files
	 * directory, and shows the file list as the first screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Switches the window to full screen and applies the Holo theme before any content view is
		// installed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTheme(android.R.style.Theme_Holo);

		// 初期ファイルは「元素記号早見リスト」
		FileName = "元素記号早見リスト";
		// Tests the same path that getPath builds, AnyList/<FileName>.csv under the external files
		// directory, so the seed list is built and written only when that file is missing.
		isExists = new File(getExternalFilesDir(null).getPath() + "/AnyList/" + FileName + ".csv").exists();

		if (!isExists) {
			// 「元素記号早見リスト」データの作成
			Koumokus = new ArrayList<Koumoku>();
			// Null placeholder at index 0, matching what writeDataFile expects, since it writes
			// from index 1 onward.
			Koumokus.add(null);
			// Each seeded entry is unchecked (0) and has a bracketed number, a name and a symbol
			// in its name. None of the texts contain a half-width comma, which writeDataFile would
			// reject, failing the whole seed write.
			Koumoku koumoku = new Koumoku();

			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【001】水素：Ｈ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：1　族：1A(1)　原子量：1.008");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【002】ヘリウム：Ｈｅ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：1　族：0(18)　原子量：4.003");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【003】リチウム：Ｌｉ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：2　族：1A(1)　原子量：6.941");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【004】ベリリウム：Ｂｅ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：2　族：2A(2)　原子量：9.012");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【005】ホウ素：Ｂ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：2　族：3B(13)　原子量：10.81");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【006】炭素：Ｃ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：2　族：4B(14)　原子量：12.01");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【007】窒素：Ｎ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：2　族：5B(15)　原子量：14.01");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【008】酸素：Ｏ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：2　族：6B(16)　原子量：16.00");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【009】フッ素：Ｆ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：2　族：7B(17)　原子量：19.00");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【010】ネオン：Ｎｅ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：2　族：0(18)　原子量：20.18");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【011】ナトリウム：Ｎａ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：3　族：1A(1)　原子量：22.99");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【012】マグネシウム：Ｍｇ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：3　族：2A(2)　原子量：24.31");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【013】アルミニウム：Ａｌ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：3　族：3B(13)　原子量：26.98");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【014】ケイ素：Ｓｉ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：3　族：4B(14)　原子量：28.09");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【015】リン：Ｐ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：3　族：5B(15)　原子量：30.97");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【016】硫黄：Ｓ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：3　族：6B(16)　原子量：32.07");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【017】塩素：Ｃｌ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：3　族：7B(17)　原子量：35.45");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【018】アルゴン：Ａｒ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：3　族：0(18)　原子量：39.95");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【019】カリウム：Ｋ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：4　族：1A(1)　原子量：39.10");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【020】カルシウム：Ｃａ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：4　族：2A(2)　原子量：40.08");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【021】スカンジウム：Ｓｃ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：3A(3)　原子量：44.96");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【022】チタン：Ｔｉ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：4A(4)　原子量：47.88");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【023】バナジウム：Ｖ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：5A(5)　原子量：50.94");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【024】クロム：Ｃｒ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：6A(6)　原子量：52.00");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【025】マンガン：Ｍｎ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：7A(7)　原子量：54.94");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【026】鉄：Ｆｅ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：8(8)　原子量：55.85");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【027】コバルト：Ｃｏ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：8(9)　原子量：58.93");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【028】ニッケル：Ｎｉ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：8(10)　原子量：58.69");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【029】銅：Ｃｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：4　族：1B(11)　原子量：63.55");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【030】亜鉛：Ｚｎ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：4　族：2B(12)　原子量：65.39");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【031】ガリウム：Ｇａ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：4　族：3B(13)　原子量：69.72");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【032】ゲルマニウム：Ｇｅ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：4　族：4B(14)　原子量：72.61");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【033】ヒ素：Ａｓ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：4　族：5B(15)　原子量：74.92");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【034】セレン：Ｓｅ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：4　族：6B(16)　原子量：78.96");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【035】臭素：Ｂｒ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：4　族：7B(17)　原子量：79.90");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【036】クリプトン：Ｋｒ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：4　族：0(18)　原子量：83.80");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【037】ルビジウム：Ｒｂ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：5　族：1A(1)　原子量：85.47");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【038】ストロンチウム：Ｓｒ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：5　族：2A(2)　原子量：87.62");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【039】イットリウム：Ｙ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：3A(3)　原子量：88.91");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【040】ジルコニウム：Ｚｒ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：4A(4)　原子量：91.22");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【041】ニオブ：Ｎｂ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：5A(5)　原子量：92.91");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【042】モリブデン：Ｍｏ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：6A(6)　原子量：95.94");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【043】テクネチウム：Ｔｃ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：7A(7)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【044】ルテニウム：Ｒｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：8(8)　原子量：101.1");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【045】ロジウム：Ｒｈ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：8(9)　原子量：102.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【046】パラジウム：Ｐｄ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：8(10)　原子量：106.4");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【047】銀：Ａｇ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：5　族：1B(11)　原子量：107.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【048】カドミウム：Ｃｄ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：5　族：2B(12)　原子量：112.4");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【049】インジウム：Ｉｎ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：5　族：3B(13)　原子量：114.8");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【050】スズ：Ｓｎ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：5　族：4B(14)　原子量：118.7");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【051】アンチモン：Ｓｂ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：5　族：5B(15)　原子量：121.8");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【052】テルル：Ｔｅ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：5　族：6B(16)　原子量：127.6");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【053】ヨウ素：Ｉ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：5　族：7B(17)　原子量：126.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【054】キセノン：Ｘｅ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：5　族：0(18)　原子量：131.3");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【055】セシウム：Ｃｓ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：1A(1)　原子量：132.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【056】バリウム：Ｂａ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：2A(2)　原子量：137.3");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【057】ランタン：Ｌａ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：138.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【058】セリウム：Ｃｅ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：140.1");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【059】プラセオジム：Ｐｒ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：140.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【060】ネオジム ：Ｎｄ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：144.2");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【061】プロメチウム：Ｐｍ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【062】サマリウム：Ｓｍ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：150.4");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【063】ユウロピウム：Ｅｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：152.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【064】ガドリニウム：Ｇｄ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：157.3");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【065】テルビウム：Ｔｂ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：158.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【066】ジスプロシウム：Ｄｙ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：162.5");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【067】ホルミウム：Ｈｏ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：164.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【068】エルビウム：Ｅｒ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：167.3");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【069】ツリウム：Ｔｍ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：168.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【070】イッテルビウム：Ｙｂ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：173.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【071】ルテチウム：Ｌｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：3A(3)　原子量：175.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【072】ハフニウム：Ｈｆ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：4A(4)　原子量：178.5");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【073】タンタル：Ｔａ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：5A(5)　原子量：180.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【074】タングステン：Ｗ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：6A(6)　原子量：183.9");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【075】レニウム：Ｒｅ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：7A(7)　原子量：186.2");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【076】オスミウム：Ｏｓ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：8(8)　原子量：190.2");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【077】イリジウム：Ｉｒ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：8(9)　原子量：192.2");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【078】白金：Ｐｔ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：8(10)　原子量：195.1");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【079】金：Ａｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：6　族：1B(11)　原子量：197.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【080】水銀：Ｈｇ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：2B(12)　原子量：200.6");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【081】タリウム：Ｔｌ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：3B(13)　原子量：204.4");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【082】鉛：Ｐｂ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：4B(14)　原子量：207.2");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【083】ビスマス：Ｂｉ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：5B(15)　原子量：209.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【084】ポロニウム：Ｐｏ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：6　族：6B(16)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【085】アスタチン：Ａｔ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：6　族：7B(17)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【086】ラドン：Ｒｎ");
			koumoku.setKoumokuNaiyou("典型非金属元素　周期：6　族：0(18)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【087】フランシウム：Ｆｒ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：7　族：1A(1)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【088】ラジウム：Ｒａ");
			koumoku.setKoumokuNaiyou("典型金属元素　周期：7　族：2A(2)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【089】アクチニウム：Ａｃ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【090】トリウム：Ｔｈ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：232.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【091】プロトアクチニウム：Ｐａ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：231.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【092】ウラン：Ｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：238.0");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【093】ネプツニウム：Ｎｐ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【094】プルトニウム：Ｐｕ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【095】アメリシウム：Ａｍ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【096】キュリウム：Ｃｍ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【097】バークリウム：Ｂｋ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【098】カリホルニウム：Ｃｆ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【099】アインスタイニウム：Ｅｓ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【100】フェルミウム：Ｆｍ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【101】メンデレビウム：Ｍｄ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【102】ノーベリウム：Ｎｏ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【103】ローレンシウム：Ｌｒ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：3A(3)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【104】ラザホージウム：Ｒｆ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：4A(4)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【105】ドブニウム：Ｄｂ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：5A(5)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【106】シーボーギウム：Ｓｇ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：6A(6)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【107】ボーリウム：Ｂｈ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：7A(7)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【108】ハッシウム：Ｈｓ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：8(8)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【109】マイトネリウム：Ｍｔ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：8(9)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【110】ダームスタチウム：Ｄｓ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：8(10)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【111】レントゲニウム：Ｒｇ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：1B(11)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【112】コペルニシウム：Ｃｎ");
			koumoku.setKoumokuNaiyou("遷移金属元素　周期：7　族：2B(12)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【113】ニホニウム：Ｎｈ");
			koumoku.setKoumokuNaiyou("―　周期：7　族：3B(13)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【114】フレロビウム：Ｆｌ");
			koumoku.setKoumokuNaiyou("―　周期：7　族：4B(14)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【115】モスコビウム：Ｍｃ");
			koumoku.setKoumokuNaiyou("―　周期：7　族：5B(15)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【116】リバモリウム ：Ｌｖ");
			koumoku.setKoumokuNaiyou("―　周期：7　族：6B(16)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【117】テネシン：Ｔｓ");
			koumoku.setKoumokuNaiyou("―　周期：7　族：7B(17)　原子量：―");
			Koumokus.add(koumoku);

			koumoku = new Koumoku();
			koumoku.setCheck(0);
			koumoku.setKoumokuMei("【118】オガネソン：Ｏｇ");
			koumoku.setKoumokuNaiyou("―　周期：7　族：0(18)　原子量：―");
			// Last of the 118 seeded entries. After the file is written the list is cleared,
			// placeholder included; the data comes back from the file when the user opens it from
			// the file list.
			Koumokus.add(koumoku);

			// 「元素記号早見リスト」データのファイル生成
			writeDataFile();

			// 項目配列の初期化
			Koumokus.clear();
		}
		/* ↑初回起動時のみ元素記号早見リストを生成する */

		// 「csv」ファイルの存在確認
		allCsvFiles = new ArrayList<File>();
		// Placeholder at index 0 for the file list's header row; found files start at index 1.
		allCsvFiles.add(null);
		// The scan starts at the external files directory itself, so CSV files outside the AnyList
		// folder are listed as well as the ones this activity writes.
		searchAllCsvFiles(getExternalFilesDir(null));

		// 起動画面（ファイル読込画面）の表示
		dspFileIchiran();
	}

	/**
	 * 項目編集画面
	 */
	private void dspKoumokuHensyu() {
		// Rebuilds the edit list from Koumokus on every call. Save, move and delete call it
		// afterward, so the screen always reflects the list's current order after those actions.
		layout_2 = new LinearLayout(this);
		layout_2.setOrientation(LinearLayout.VERTICAL);
		layout_2.setGravity(Gravity.TOP);
		// Rows use listview2. Position 0 receives the null placeholder and becomes the header with
		// the add and back buttons.
		KoumokuHensyuArrayAdapter adapter = new KoumokuHensyuArrayAdapter(MainActivity.this, R.layout.listview2);

		// Copies every element, the null placeholder included, so adapter positions equal Koumokus
		// indices and row listeners can index Koumokus directly.
		for (int i = 0; i < Koumokus.size(); i++) {
			adapter.add(Koumokus.get(i));
		}

		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		layout_2.addView(listView);
		setContentView(layout_2);
	}

	/**
	 * 項目一覧画面
	 */
	private void dspKoumokuIchiran() {
		// Rebuilds the browse list, with a check box per item, from Koumokus each time it is
		// shown.
		layout_2 = new LinearLayout(this);
		layout_2.setOrientation(LinearLayout.VERTICAL);
		layout_2.setGravity(Gravity.TOP);
		// allTVs starts fresh, with its own null at index 0, whenever this screen is built.
		allTVs = new ArrayList<TextView>();
		allTVs.add(null);
		KoumokuIchiranArrayAdapter adapter = new KoumokuIchiranArrayAdapter(MainActivity.this, R.layout.listview);

		// Same one-to-one copy as the edit list, so row i shows Koumokus.get(i).
		for (int i = 0; i < Koumokus.size(); i++) {
			adapter.add(Koumokus.get(i));
		}

		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		layout_2.addView(listView);

		setContentView(layout_2);
	}

	/**
	 * 指定ディレクトリ以下の名前が「csv」で終わるファイルをCSVファイルリストに登録する
	 */
	private void searchAllCsvFiles(File currentDir) {

		// Depth-first walk. Directories recurse into each child, and any other entry is tested as
		// a file.
		if (currentDir.isDirectory()) {
			// listFiles returns null when a directory can't be read. The early return then skips
			// only that directory and the walk continues with its siblings.
			File files[] = currentDir.listFiles();

			// アクセス権の喪失
			if (files == null) {
				return;
			}

			for (File file : files) {
				searchAllCsvFiles(file);
			}
		} else {
			// The name is lowercased and only its ending is checked, so "A.CSV" is collected as
			// well as "a.csv".
			String fileName = currentDir.getName().toLowerCase();
			if (fileName.endsWith("csv")) {
				allCsvFiles.add(currentDir);
			}
		}
	}

	/**
	 * 内容編集画面
	 */
	private void dspNaiyouHensyu(Koumoku wKoumoku) {
		// Builds the edit screen for the given item, or for a new blank item when passed null.
		// Back returns to the edit list, and save writes and then returns to it.
		Button btnRet = null;
		Button btnSav = null;
		Button btnDl1 = null;
		Button btnDl2 = null;
		TableRow tr = null;
		TableLayout tbl = null;
		TextView tvKM = null;
		TextView tvKN = null;

		// A null argument comes from the header row's add button. Any other value is an element of
		// Koumokus that is edited in place.
		if (wKoumoku == null) {
			wKoumoku = new Koumoku();
			newDataFlg = true;
		} else {
			newDataFlg = false;
		}

		// Kept in a field because the save listener, created below, reads it at click time.
		wkKoumoku = wKoumoku;

		/* 項目編集画面の表示 */
		LinearLayout layout_1 = new LinearLayout(this);
		layout_1.setOrientation(LinearLayout.VERTICAL);

		// 戻るボタン
		btnRet = new Button(this);
		btnRet.setText("戻　る");

		// Back discards whatever was typed, since nothing is copied into the item until save.
		btnRet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* 項目名編集画面の表示 */
				dspKoumokuHensyu();
			}
		});

		// 保存ボタン
		btnSav = new Button(this);
		btnSav.setText("保　存");

		// Save copies both boxes into the item, appends it if new, and writes the file. If the
		// write fails, it restores the list so memory matches the state before this save.
		btnSav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strMei = etKoumokuMei.getText().toString().replaceAll("[\r\n]", ""); // 改行は入れない（CSVの行が割れる）

				/* 項目名がEMPTEのままなら */
				if ("".equals(strMei)) {
					// A name that is empty after line breaks are stripped, for example one made
					// only of breaks, is refused with a toast, and the edit screen stays open.
					Toast.makeText(acty, "項目名が入力されていません", Toast.LENGTH_LONG).show();
					return;
				}

				/* 項目名をSETする（書き込めなければ元に戻す） */
				String oldMei = wkKoumoku.getKoumokuMei();
				// The old name and content are kept because the item is changed in place before
				// writing, and the rollback below needs them.
				String oldNaiyou = wkKoumoku.getKoumokuNaiyou();
				wkKoumoku.setKoumokuMei(strMei);

				String strNaiyou = etKoumokuNaiyou.getText().toString().replaceAll("[\r\n]", ""); // 改行キーと同じく改行は入れない

				/* 項目内容をSETする */
				wkKoumoku.setKoumokuNaiyou(strNaiyou);

				/* 新規登録ならADDする */
				if (newDataFlg) {
					// A new item is appended at the end, so it becomes the last row of the list.
					Koumokus.add(wkKoumoku);
				}

				// データをファイルに書き込む（書き込めなければ項目を元に戻す）
				if (!writeDataFile()) {
					// A failed write can come from a comma in any item or from an I/O error.
					// Either way a new item is taken out again and an existing one gets its
					// previous texts back, while the edit list is shown regardless.
					if (newDataFlg) {
						Koumokus.remove(wkKoumoku);
					} else {
						wkKoumoku.setKoumokuMei(oldMei);
						wkKoumoku.setKoumokuNaiyou(oldNaiyou);
					}
				}

				/* 項目編集画面を表示する */
				dspKoumokuHensyu();
			}
		});

		// Back and save share one centred row at the top of the screen.
		tr = new TableRow(this);
		tr.addView(btnRet);
		tr.addView(btnSav);

		tbl = new TableLayout(this);
		tbl.setGravity(Gravity.CENTER);
		tbl.addView(tr);
		layout_1.addView(tbl);

		// 空行(1)
		TextView tvSpace = new TextView(this);
		layout_1.addView(tvSpace);

		// 項目名消去ボタン
		btnDl1 = new Button(this);
		btnDl1.setText("消去");

		// The clear buttons only empty their box; the item changes only if save is pressed
		// afterward.
		btnDl1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etKoumokuMei.setText("");
			}
		});

		// 項目内容消去ボタン
		btnDl2 = new Button(this);
		btnDl2.setText("消去");

		btnDl2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etKoumokuNaiyou.setText("");
			}
		});

		// 項目名ラベル
		tvKM = new TextView(this);
		tvKM.setText("項目名[※必須]");

		// 項目内容ラベル
		tvKN = new TextView(this);
		tvKN.setText("項目内容[※任意]");

		// 項目名編集ボックス
		etKoumokuMei = new EditText(this);
		// The name field is a single-line plain-text input.
		etKoumokuMei.setMaxLines(1); // 行数１
		etKoumokuMei.setInputType(InputType.TYPE_CLASS_TEXT); // 項目名入力フィールド

		// Both boxes are filled from the argument item, so an existing item opens with its current
		// texts.
		etKoumokuMei.setText(wKoumoku.getKoumokuMei());

		// 空行(2)
		tvSpace = new TextView(this);
		layout_1.addView(tvSpace);

		tr = new TableRow(this);
		tr.addView(tvKM);
		tr.addView(btnDl1);

		tbl = new TableLayout(this);
		tbl.setGravity(Gravity.CENTER);
		tbl.addView(tr);
		layout_1.addView(tbl);

		layout_1.addView(etKoumokuMei);

		// 空行(3)
		tvSpace = new TextView(this);
		layout_1.addView(tvSpace);

		// 空行(4)
		tvSpace = new TextView(this);
		layout_1.addView(tvSpace);

		tr = new TableRow(this);
		tr.addView(tvKN);
		tr.addView(btnDl2);

		tbl = new TableLayout(this);
		tbl.setGravity(Gravity.CENTER);
		tbl.addView(tr);
		layout_1.addView(tbl);

		// 項目内容編集ボックス
		etKoumokuNaiyou = new EditText(this);
		// The content box is ten lines tall with top-aligned text.
		etKoumokuNaiyou.setLines(10); // 行数１０
		etKoumokuNaiyou.setGravity(Gravity.TOP); // 文字位置上詰め

		etKoumokuNaiyou.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true marks the enter key-down as handled, so the box never inserts it;
				// every other key returns false and is processed normally. Save strips line breaks
				// from the content too, which covers breaks that arrive by other means such as
				// pasting.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					// 改行キーを無効にする
					return true;
				}
				return false;
			}
		});

		etKoumokuNaiyou.setText(wKoumoku.getKoumokuNaiyou());

		layout_1.addView(etKoumokuNaiyou);

		setContentView(layout_1);
	}

	/**
	 * ファイル読込画面の表示(起動画面)
	 */
	private void dspFileIchiran() {
		// Lists allCsvFiles as it stands, placeholder first. No rescan happens here, so new and
		// deleted files show up only because those actions edit allCsvFiles directly.
		FileIchiranArrayAdapter adapter = new FileIchiranArrayAdapter(MainActivity.this, R.layout.listview3);

		for (int i = 0; i < allCsvFiles.size(); i++) {
			adapter.add(allCsvFiles.get(i));
		}

		ListView listView = new ListView(this);
		listView.setAdapter(adapter);

		// The ListView fills the whole screen without a wrapping layout.
		setContentView(listView);
	}

	/**
	 * 内容表示画面
	 */
	private void dspNaiyou(Koumoku koumoku) {
		/* 内容表示画面の表示 */
		LinearLayout layout_3 = new LinearLayout(this);
		// Read-only view of one item: the name large on white, the content on dark grey, and a
		// back button to the browse list.
		layout_3.setOrientation(LinearLayout.VERTICAL);

		// 空行(1)
		TextView tvSpace = new TextView(this);
		layout_3.addView(tvSpace);

		// 項目名
		TextView tvMei = new TextView(this);
		tvMei.setTextSize(30);
		tvMei.setText(koumoku.getKoumokuMei());
		tvMei.setBackgroundColor(Color.WHITE);

		// A check value of 1 draws the name in red; any other value draws it in black.
		if (koumoku.getCheck() == 1) {
			tvMei.setTextColor(Color.RED);
		} else {
			tvMei.setTextColor(Color.BLACK);
		}

		layout_3.addView(tvMei);

		// 空行(2)
		tvSpace = new TextView(this);
		layout_3.addView(tvSpace);

		// 空行(3)
		tvSpace = new TextView(this);
		layout_3.addView(tvSpace);

		// 項目内容
		TextView tvNaiyou = new TextView(this);
		// The content is shown as stored; the browse list only opens this screen for items whose
		// content is non-empty.
		tvNaiyou.setText(koumoku.getKoumokuNaiyou());

		tvNaiyou.setBackgroundColor(Color.DKGRAY);
		tvNaiyou.setTextColor(Color.WHITE);

		tvNaiyou.setTextSize(20);
		layout_3.addView(tvNaiyou);

		// 空行(4)
		tvSpace = new TextView(this);
		layout_3.addView(tvSpace);

		// 空行(5)
		tvSpace = new TextView(this);
		layout_3.addView(tvSpace);

		// 戻るボタン
		Button btnRet = new Button(this);
		btnRet.setText("戻　る");

		// Back rebuilds the browse list from Koumokus instead of restoring an earlier view.
		btnRet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* 項目一覧画面を表示する */
				dspKoumokuIchiran();
			}
		});

		layout_3.addView(btnRet);

		setContentView(layout_3);
	}

	/**
	 * 新規ファイル作成画面
	 */
	private void dspNewFile() {
		// Screen for naming a new list. Create makes an empty file, adds it to allCsvFiles and
		// opens it in the edit list.
		Button btnRet = null;
		Button btnSav = null;
		Button btnDl1 = null;

		/* ファイル編集画面の新規作成場合の処理 */
		LinearLayout layout_3 = new LinearLayout(this);
		layout_3.setOrientation(LinearLayout.VERTICAL);

		// ファイル名ラベル
		TextView tvKM = new TextView(this);
		tvKM.setText("新規ファイル名");

		// ファイル名編集ボックス
		etFileName = new EditText(this);
		etFileName.setMaxLines(1); // 行数１
		etFileName.setInputType(InputType.TYPE_CLASS_TEXT); // ファイル名入力フィールド

		// ファイル名消去ボタン
		btnDl1 = new Button(this);
		btnDl1.setText("消去");

		btnDl1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etFileName.setText("");
			}
		});

		TableRow tr = new TableRow(this);
		tr.addView(tvKM);
		tr.addView(btnDl1);

		TableLayout tbl = new TableLayout(this);
		tbl.setGravity(Gravity.CENTER);
		tbl.addView(tr);
		layout_3.addView(tbl);

		layout_3.addView(etFileName);

		// 戻るボタン
		btnRet = new Button(this);
		btnRet.setText("戻　る");

		btnRet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* ファイル選択画面を表示する */
				dspFileIchiran();
			}
		});

		// 生成ボタン
		btnSav = new Button(this);
		btnSav.setText("生　成");

		btnSav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// FileName is set before the existence check because getPath builds the path from
				// it; entering "shop" maps to AnyList/shop.csv. FileName stays changed even when
				// the name is refused below.
				FileName = etFileName.getText().toString(); // ファイル名をSETする
				// An existing file is left untouched, and the user stays on this screen to enter
				// another name.
				if (getPath().exists()) {
					// 同じ名前のファイルは上書きしない
					Toast.makeText(acty, "ファイル生成に失敗しました。\n同じ名前のファイルがあります。", Toast.LENGTH_LONG).show();
					return;
				}
				try {
					// Opens with append false and writes nothing, which leaves an empty file.
					// readDataFile reads such a file as a list holding only the placeholder.
					fos = new FileOutputStream(getPath(), false);
					osw = new OutputStreamWriter(fos, "UTF-8");
					PrintWriter pw = new PrintWriter(osw);

					pw.append("");
					pw.close();
					osw.close();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					if (pw != null) {
						pw.close();
					}
					if (osw != null) {
						try {
							osw.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					// On failure the toast points to the storage permission and the file list is
					// shown again.
					Toast.makeText(acty, "ファイル生成に失敗しました。\nスマホの「設定」から「アプリの権限」を選択し、当アプリの「ストレージ」をＯＮにしてください。",
							Toast.LENGTH_LONG).show();
					dspFileIchiran();
					return;
				}
				// The new file is appended to allCsvFiles so it appears in the file list without a
				// rescan.
				allCsvFiles.add(getPath());
				// A fresh list holding only the placeholder matches the empty file just created,
				// so the edit list opens with just its header.
				Koumokus = new ArrayList<Koumoku>();
				Koumokus.add(null);
				dspKoumokuHensyu();
			}
		});

		tr = new TableRow(this);
		tr.addView(btnRet);
		tr.addView(btnSav);

		tbl = new TableLayout(this);
		tbl.setGravity(Gravity.CENTER);
		tbl.addView(tr);
		layout_3.addView(tbl);

		setContentView(layout_3);
	}

	/**
	 * ＣＳＶデータ書き込み処理（書き込めなければ false）
	 */
	private boolean writeDataFile() {
		// Rewrites the whole current file from Koumokus, one line per item starting at index 1,
		// and returns whether it succeeded. A false return has already shown a toast.
		try {
			Koumoku kmk = null;

			// CSV用のカンマがあるかチェック
			for (int i = 1; i < Koumokus.size(); i++) {
				// Every item is checked for a half-width comma in its name or content before the
				// file is opened, so a rejected list leaves the old file as it was. The thrown
				// Exception only routes control to the catch block below.
				kmk = Koumokus.get(i);
				if (kmk.getKoumokuMei() != null && kmk.getKoumokuMei().indexOf(",") != -1
						|| kmk.getKoumokuNaiyou() != null && kmk.getKoumokuNaiyou().indexOf(",") != -1) {
					throw new Exception();
				}
			}

			// append false truncates the file, so the lines written replace all of its old
			// content.
			fos = new FileOutputStream(getPath(), false);
			osw = new OutputStreamWriter(fos, "UTF-8");
			pw = new PrintWriter(osw);

			for (int i = 1; i < Koumokus.size(); i++) {
				kmk = Koumokus.get(i);
				// Each line holds the check flag, name, content and a trailing comma: an item (1,
				// "Fe", "metal") becomes "1,Fe,metal,". A null name or content would be written as
				// the text null.
				pw.append(kmk.getCheck() + "," + kmk.getKoumokuMei() + "," + kmk.getKoumokuNaiyou() + "," + "\n");
			}

			pw.close();
			osw.close();
			fos.close();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			if (pw != null) {
				pw.close();
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// The message depends on whether the seeded file existed at startup, not on what made
			// this particular write fail.
			if (isExists) {
				Toast.makeText(acty,
						"ファイル書き込みに失敗しました。(半角カンマ(,)が入っていないか確認してください)\nまた、スマホの「設定」から「アプリの権限」を選択し、当アプリの「ストレージ」をＯＮにしてください。",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(acty, "スマホの「設定」から「アプリの権限」を選択し、当アプリの「ストレージ」をＯＮにした後、再度インストール"
						+ "し直してください。", Toast.LENGTH_LONG).show();
			}

			// A false return lets the save listener undo its in-memory change.
			return false;
		}
	}

	/**
	 * ＣＳＶデータ読み込み処理
	 */
	private void readDataFile(int selFileNum) {
		// Loads the file at the given position of allCsvFiles into a new list and installs it as
		// Koumokus only if every line parses. Any failure shows a toast and leaves Koumokus null,
		// which the caller checks before showing the list.
		Koumoku kmk = null;
		String cols[] = null;

		try {

			// CSVファイルからデータを読み込んで、リストに格納
			fis = new FileInputStream(allCsvFiles.get(selFileNum));
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr);

			ArrayList<Koumoku> lstKoumoku = new ArrayList<Koumoku>();

			// Placeholder at index 0, as the adapters and writeDataFile expect.
			lstKoumoku.add(null);

			// データ形式「チェック有無,項目名,項目内容,」なのでコンマで分解
			while (true) {
				String data = br.readLine();
				if (data == null) {
					break;
				}

				// String.split drops trailing empty strings, so the trailing comma that
				// writeDataFile adds disappears. "1,Fe,metal," gives 3 columns, and "0,Fe,,"
				// (empty content) gives 2.
				cols = data.split(","); // コンマで分割
				if (cols.length == 3) {

					kmk = new Koumoku();
					// parseInt throws on a non-numeric first column, which also lands in the catch
					// and fails the whole read.
					kmk.setCheck(Integer.parseInt(cols[0]));
					kmk.setKoumokuMei(cols[1]);
					kmk.setKoumokuNaiyou(cols[2]);

					lstKoumoku.add(kmk); // 添加
				} else if (cols.length == 2) {

					kmk = new Koumoku();
					kmk.setCheck(Integer.parseInt(cols[0]));
					kmk.setKoumokuMei(cols[1]);
					kmk.setKoumokuNaiyou(""); // 項目内容なし（書き戻しで "null" にしない）

					lstKoumoku.add(kmk); // 添加
				} else {
					// Any other column count fails the read: a blank line splits into one column,
					// and a comma inside the content gives four or more.
					throw new Exception();
				}
			}

			// 結果
			Koumokus = lstKoumoku;

			br.close();
			isr.close();
			fis.close();

		} catch (Exception e) {
			Toast.makeText(acty, "ファイル読み込みに失敗しました。\nスマホの「設定」から「アプリの権限」を選択し、当アプリの「ストレージ」をＯＮにしてください。",
					Toast.LENGTH_LONG).show();
			// null signals failure to the file-row listener, which then stays on the file list
			// instead of opening the browse list.
			Koumokus = null;
			e.printStackTrace();
			if (br != null) {
				try {
					br.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * アプリ用外部ストレージ内のCSVファイルオブジェクトを取得する
	 */
	private File getPath() {
		// Creates the AnyList folder if it is missing and returns the File for the current
		// FileName. Only the folder is created here, not the file; mkdir makes that last folder
		// only and needs the external files directory to exist.
		String path = getExternalFilesDir(null).getPath() + "/AnyList"; // フォルダ名を作る

		File file = new File(path);
		if (!file.exists()) {
		    file.mkdir(); // フォルダを作る
		}

		// FileName "shop" gives <external files dir>/AnyList/shop.csv.
		path = getExternalFilesDir(null).getPath() + "/AnyList/" + FileName + ".csv"; // ファイル名を作る

		return new File(path);
	}


	/**
	 * データ削除ダイアログ
	 */
	private void dspDialogDelData(int delPos) {
		// Asks before removing the item at the given Koumokus index. OK removes it, rewrites the
		// file and rebuilds the edit list; cancel only closes the dialog.
		this.delPos = delPos;

		// AlertDialog.Builder宣言
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);

		alertDlg.setTitle("削除確認");
		alertDlg.setMessage("削除します。\nよろしいですか？");

		alertDlg.setPositiveButton(
			"OK",
			new DialogInterface.OnClickListener() {
				// The listener copies the position when the dialog is built, so it removes the row
				// that was tapped.
				private int pos = delPos;

				// OKを選択したときの処理
				public void onClick(DialogInterface dialog, int which) {
					/* 項目を削除 */
					Koumokus.remove(pos);
					/* ファイルに書き込む */
					writeDataFile();

					/* 項目名編集画面を表示する */
					dspKoumokuHensyu();
				}
			}
		);

		alertDlg.setNegativeButton(
			"キャンセル",
			new DialogInterface.OnClickListener() {
				// キャンセルを選択したときの処理
				public void onClick(DialogInterface dialog, int which) {
				}
			}
		);

		// 表示
		alertDlg.show();
	}

	/**
	 * ファイル削除ダイアログ
	 */
	private void dspDialogDelFile(int delPos) {
		// Same confirmation flow for a file. OK takes the entry out of allCsvFiles, deletes the
		// file on disk and redraws the file list.
		this.delPos = delPos;

		// AlertDialog.Builder宣言
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);

		alertDlg.setTitle("削除確認");
		alertDlg.setMessage("削除します。\nよろしいですか？");

		alertDlg.setPositiveButton(
			"OK",
			new DialogInterface.OnClickListener() {
				private int pos = delPos;

				// OKを選択したときの処理
				public void onClick(DialogInterface dialog, int which) {
					/* ファイルを削除 */
					File file = allCsvFiles.remove(pos);
					// The entry leaves allCsvFiles before the delete call, so the row is gone from
					// the redrawn list whatever delete returns.
					file.delete();
					/* ファイル選択画面を表示する */
					dspFileIchiran();
				}
			}
		);

		alertDlg.setNegativeButton(
			"キャンセル",
			new DialogInterface.OnClickListener() {
				// キャンセルを選択したときの処理
				public void onClick(DialogInterface dialog, int which) {
				}
			}
		);

		// 表示
		alertDlg.show();
	}

	/**
	 * メニュー作成
	 */
	public boolean onCreateOptionsMenu(Menu menu){
		// Adds two items with ids Menu.FIRST and Menu.FIRST+1, which onOptionsItemSelected
		// switches on; returning true lets the menu be shown.
		super.onCreateOptionsMenu(menu);

		menu.add(0, Menu.FIRST, Menu.NONE, "プライバシーポリシー");
		menu.add(0, Menu.FIRST+1, Menu.NONE, "SampleSoft Home Page");

		return true;
	}

	/**
	 * メニューアイテムが選択された時に呼び出されるコールバックメソッド
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Both items replace the current screen with the main layout and load a page into its web
	    // view; only the second enables JavaScript. The true return marks every item as handled,
	    // including ids neither case matches.
	    switch(item.getItemId()){
	    	case Menu.FIRST: // プライバシーポリシー
	    		setContentView(R.layout.main);

	    		WebView web_priva = (WebView)findViewById(R.id.webview);
	    		web_priva.loadUrl("https://apli.samplesoft.example/android_appli/ex/privacy_policy.html");

		        break;
	    	case Menu.FIRST+1: // ホームページ
	    		setContentView(R.layout.main);

	    		WebView web_desc = (WebView)findViewById(R.id.webview);
	    		web_desc.getSettings().setJavaScriptEnabled(true);
	    		web_desc.loadUrl("https://apli.samplesoft.example/home/");

	        	break;
	    }
	    return true;
	}

	/**
	 * メニュー作成直前のコールバックメソッド
	 */
	public boolean onPrepareOptionsMenu(Menu menu){
		// Returns true without changes, so the menu built in onCreateOptionsMenu is shown as is.
		return true;
	}

	/**
	 * ファイル一覧リストビューアダプタ
	 */
	private class FileIchiranArrayAdapter extends ArrayAdapter<File> {
		/**
		 * Rows for allCsvFiles built from listview3. Position 0 is the header with the new-file
		 * button, and every other position shows a file name with a delete button.
		 */
		private LayoutInflater inflater = null;
		private int layout;
		/**
		 * Holds the position of the row being bound so listeners created in getView can copy it
		 * into their own field.
		 */
		private int selFileNum = 0;

		public FileIchiranArrayAdapter(Context context, int layout) {
			super(context, layout);
			// The inflater comes from the context's system service and is reused for every new
			// row.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layout = layout;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;

			// A recycled row is reused when the list offers one. For that reason both branches
			// below set every button's text, state and visibility, since a recycled header can
			// come back as a file row and the reverse.
			if (convertView == null) {
				view = inflater.inflate(this.layout, null);
			} else {
				view = convertView;
			}

			if (position == 0) {
				// 先頭の場合
				Button btnDel = (Button) view.findViewById(R.id.btnFileDel);
				btnDel.setEnabled(false);
				btnDel.setVisibility(View.INVISIBLE);

				TextView tvName = (TextView) view.findViewById(R.id.tvFileName);
				tvName.setText("《CSVファイル一覧》");
				tvName.setGravity(Gravity.CENTER);
				// Clearing the listener stops a recycled file row's open action from firing on the
				// header.
				tvName.setOnClickListener(null);

				Button btnMake = (Button) view.findViewById(R.id.btnFileMake);
				btnMake.setText("新規");
				btnMake.setEnabled(true);
				btnMake.setVisibility(View.VISIBLE);

				btnMake.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						/* ファイル選択画面　ー＞　新規ファイル作成画面 */
						dspNewFile();
					}
				});

				Button btnRet = (Button) view.findViewById(R.id.btnRet);
				btnRet.setEnabled(false);
				btnRet.setVisibility(View.INVISIBLE);

			} else {
				// 先頭以外の場合
				selFileNum = position;

				Button btnDel = (Button) view.findViewById(R.id.btnFileDel);
				btnDel.setText("削除");
				btnDel.setEnabled(true);
				btnDel.setVisibility(View.VISIBLE);

				btnDel.setOnClickListener(new View.OnClickListener() {
					// The field initializer runs when the listener is created, freezing this row's
					// position. Reading selFileNum at click time would instead give whichever row
					// was bound last.
					private int pos = selFileNum;

					public void onClick(View v) {
						// ファイル削除ダイアログ
						dspDialogDelFile(pos);
					}
				});


				TextView tvName = (TextView) view.findViewById(R.id.tvFileName);
				tvName.setGravity(Gravity.LEFT);
				tvName.setText("  " + allCsvFiles.get(position).getName());
				tvName.setTextSize(20);

				tvName.setOnClickListener(new View.OnClickListener() {
					private int pos = selFileNum;

					// Sets FileName to the file name before its last ".csv", so "shop.csv" gives
					// "shop" and later writes go to the path getPath builds from it. The file is
					// then read and, if that succeeds, the browse list opens.
					public void onClick(View v) {
						//  ＣＳＶファイル名格納
						FileName = allCsvFiles.get(pos).getName().substring(0, allCsvFiles.get(pos).getName().lastIndexOf(".csv"));

						//  ＣＳＶデータ読込
						readDataFile(pos);

						// Only a successful read moves on; on failure readDataFile has already
						// shown a toast and the file list stays.
						if (Koumokus != null) {
							/* 項目名一覧画面を表示する */
							dspKoumokuIchiran();
						}
					}
				});

				Button btnFileMake = (Button) view.findViewById(R.id.btnFileMake);
				btnFileMake.setEnabled(false);
				btnFileMake.setVisibility(View.INVISIBLE);

				Button btnRet = (Button) view.findViewById(R.id.btnRet);
				btnRet.setEnabled(false);
				btnRet.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		/**
		 * Forwards to ArrayAdapter.add; each call appends one row.
		 */
		public void add(File file) {
			super.add(file);
		}
	}

	/**
	 * 項目一覧リストビューアダプタ
	 */
	private class KoumokuIchiranArrayAdapter extends ArrayAdapter<Koumoku> {
		/**
		 * Rows for the browse list built from listview. Position 0 is the header with the edit and
		 * back buttons, and every other row shows an item name and a check box.
		 */
		private LayoutInflater inflater = null;
		private int layout;
		private int selKoumokuNum = 0;

		public KoumokuIchiranArrayAdapter(Context context, int layout) {
			super(context, layout);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layout = layout;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;

			if (convertView == null) {
				view = inflater.inflate(this.layout, null);
			} else {
				view = convertView;
			}

			TextView tv = (TextView) view.findViewById(R.id.TextView01);
			Button btnEdt = (Button) view.findViewById(R.id.btnEdt);
			Button btnRet = (Button) view.findViewById(R.id.btnRet);
			CheckBox CBox = (CheckBox) view.findViewById(R.id.checkbox);

			if (position == 0) {
				// 先頭の場合
				tv.setText(FileName + "\n[閲覧]");
				tv.setBackgroundColor(Color.BLACK);
				tv.setTextColor(Color.YELLOW);
				tv.setGravity(Gravity.CENTER);
				// Removes any click listener left from a recycled item row.
				tv.setOnClickListener(null);

				btnEdt.setText("編集");
				btnEdt.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						/* 項目一覧画面　ー＞　項目編集画面 */
						dspKoumokuHensyu();
					}
				});

				btnRet.setText("戻る");
				btnRet.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						/* 項目一覧画面　ー＞　ファイル選択画面 */
						dspFileIchiran();
					}
				});

				CBox.setEnabled(false);
				CBox.setVisibility(View.INVISIBLE);

				btnEdt.setEnabled(true);
				btnEdt.setVisibility(View.VISIBLE);
				btnRet.setEnabled(true);
				btnRet.setVisibility(View.VISIBLE);

			} else {
				// 先頭以外の場合
				selKoumokuNum = position;

				// 項目TextViewの設定
				tv.setText(Koumokus.get(position).getKoumokuMei());
				tv.setBackgroundColor(Color.BLACK);
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.LEFT);
				tv.setTextSize(12);

				tv.setOnClickListener(new View.OnClickListener() {
					private int pos = selKoumokuNum;

					public void onClick(View v) {
						// Items with null or empty content ignore the tap, so there is no content
						// screen for them.
						if (Koumokus.get(pos).getKoumokuNaiyou() == null || "".equals(Koumokus.get(pos).getKoumokuNaiyou())) {
							return;
						}
						/* 項目一覧画面 ー＞　内容表示画面 */
						dspNaiyou(Koumokus.get(pos));
					}
				});

				// A view is appended on each bind, so a recycled row's view can appear in allTVs
				// more than once.
				allTVs.add(tv);


				// CheckBoxの設定
				if (Koumokus.get(position).getCheck() == 1) {
					// Box state is set from the item on every bind, because a recycled box keeps
					// whatever state it last showed.
					CBox.setChecked(true);
				} else {
					CBox.setChecked(false);
				}

				// チェックボックスを表示する
				CBox.setEnabled(true);
				CBox.setVisibility(View.VISIBLE);

				CBox.setOnClickListener(new View.OnClickListener() {
					private int pos = selKoumokuNum;

					// Updates the flag in memory and writes the whole file on every toggle; the
					// flag stays changed in memory even if that write fails.
					public void onClick(View v) {
						CheckBox check = (CheckBox) v;
						if (check.isChecked()) {
							Koumokus.get(pos).setCheck(1);
						} else {
							Koumokus.get(pos).setCheck(0);
						}
						/* ファイルに書き込む */
						writeDataFile();
					}
				});


				btnEdt.setEnabled(false);
				btnEdt.setVisibility(View.INVISIBLE);

				btnRet.setEnabled(false);
				btnRet.setVisibility(View.INVISIBLE);
			}

			return view;
		}

		public void add(Koumoku koumoku) {
			super.add(koumoku);
		}
	}

	/**
	 * 項目編集リストビューアダプタ
	 */
	private class KoumokuHensyuArrayAdapter extends ArrayAdapter<Koumoku> {
		/**
		 * Rows for the edit list built from listview2. Position 0 is the header with the add and
		 * back buttons. Every other row has up, down and delete buttons and opens the edit screen
		 * when its name is tapped.
		 */
		private LayoutInflater inflater;
		private int layout;
		private int selKoumokuNum = 0;

		public KoumokuHensyuArrayAdapter(Context context, int layout) {
			super(context, layout);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layout = layout;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;

			if (convertView == null) {
				view = inflater.inflate(this.layout, null);
			} else {
				view = convertView;
			}

			if (position == 0) {
				// 先頭の場合
				Button btnUp = (Button) view.findViewById(R.id.btnUp);
				btnUp.setEnabled(false);
				btnUp.setVisibility(View.INVISIBLE);

				Button btnDwn = (Button) view.findViewById(R.id.btnDwn);
				btnDwn.setEnabled(false);
				btnDwn.setVisibility(View.INVISIBLE);

				TextView tvSpace = (TextView) view.findViewById(R.id.tvBr);
				tvSpace.setEnabled(false);
				tvSpace.setVisibility(View.INVISIBLE);

				Button btnDel = (Button) view.findViewById(R.id.btnDel);
				btnDel.setEnabled(false);
				btnDel.setVisibility(View.INVISIBLE);

				TextView tv = (TextView) view.findViewById(R.id.tvKoumoku);
				tv.setText(FileName + "\n[編集]");
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.CENTER);
				// Clears a listener left from a recycled item row.
				tv.setOnClickListener(null);

				Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
				btnAdd.setText("追加");

				btnAdd.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						/* 項目名編集画面　ー＞　選択データ編集画面（新規作成） */
						dspNaiyouHensyu(null);
					}
				});

				Button btnRet = (Button) view.findViewById(R.id.btnRet);
				btnRet.setText("戻る");
				btnRet.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						/* 項目名編集画面　ー＞　項目名一覧画面  */
						dspKoumokuIchiran();
					}
				});

				btnAdd.setEnabled(true);
				btnAdd.setVisibility(View.VISIBLE);
				btnRet.setEnabled(true);
				btnRet.setVisibility(View.VISIBLE);
			} else {
				// 先頭以外の場合
				selKoumokuNum = position;
				Button btnUp = (Button) view.findViewById(R.id.btnUp);
				btnUp.setEnabled(true);
				btnUp.setVisibility(View.VISIBLE);

				Button btnDwn = (Button) view.findViewById(R.id.btnDwn);
				btnDwn.setEnabled(true);
				btnDwn.setVisibility(View.VISIBLE);

				TextView tvBr = (TextView) view.findViewById(R.id.tvBr);
				tvBr.setEnabled(true);
				tvBr.setVisibility(View.VISIBLE);

				Button btnDel = (Button) view.findViewById(R.id.btnDel);
				btnDel.setEnabled(true);
				btnDel.setVisibility(View.VISIBLE);

				btnUp.setText("↑");
				btnUp.setOnClickListener(new View.OnClickListener() {
					private int pos = selKoumokuNum;
					public void onClick(View v) {
						// Up swaps the item with the one above it, and does nothing at position 1,
						// the top real item. For example, with [null,a,b,c] and pos 3, b is
						// removed from index 2 giving [null,a,c], then added at 3 giving
						// [null,a,c,b].
						if (pos > 1) {
							Koumoku kmk = Koumokus.remove(pos - 1);
							Koumokus.add(pos, kmk);
							/* ファイルに書き込む */
							writeDataFile();

							/* 項目名編集画面を表示する */
							dspKoumokuHensyu();
						}
					}
				});

				btnDwn.setText("↓");
				btnDwn.setOnClickListener(new View.OnClickListener() {
					private int pos = selKoumokuNum;
					public void onClick(View v) {
						// Down swaps the item with the one below it, and does nothing on the last
						// row. For example, with [null,a,b,c] and pos 1, a is removed giving
						// [null,b,c], then inserted at 2 giving [null,b,a,c].
						if (pos < Koumokus.size() - 1) {
							Koumoku kmk = Koumokus.remove(pos);
							Koumokus.add(pos + 1, kmk);
							/* ファイルに書き込む */
							writeDataFile();

							/* 項目名編集画面を表示する */
							dspKoumokuHensyu();
						}
					}
				});

				btnDel.setText("削除");
				btnDel.setOnClickListener(new View.OnClickListener() {
					private int pos = selKoumokuNum;

					// Deletion goes through the confirmation dialog instead of removing at once.
					public void onClick(View v) {
						// データ削除ダイアログ
						dspDialogDelData(pos);
					}
				});

				TextView tv = (TextView) view.findViewById(R.id.tvKoumoku);
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.LEFT);
				// Two leading spaces indent the name, as in the file list.
				tv.setText("  " + Koumokus.get(position).getKoumokuMei());
				tv.setTextSize(20);
				tv.setOnClickListener(new View.OnClickListener() {
					private int pos = selKoumokuNum;

					// Passes the element itself, so a save edits it in place inside Koumokus.
					public void onClick(View v) {
						/* 項目名編集画面 ー＞　選択データ編集画面 */
						dspNaiyouHensyu(Koumokus.get(pos));
					}
				});

				Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
				btnAdd.setEnabled(false);
				btnAdd.setVisibility(View.INVISIBLE);

				Button btnRet = (Button) view.findViewById(R.id.btnRet);
				btnRet.setEnabled(false);
				btnRet.setVisibility(View.INVISIBLE);

			}

			return view;
		}

		/**
		 * Forwards to ArrayAdapter.add; each call appends one row.
		 */
		public void add(Koumoku koumoku) {
			super.add(koumoku);
		}
	}
}

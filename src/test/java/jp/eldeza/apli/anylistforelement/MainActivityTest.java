package jp.eldeza.apli.anylistforelement;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ../shared/JOBS.md の各ジョブを、利用者と同じく画面を操作して確かめる
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity acty;

	// ---- 操作の道具 ----

	private MainActivity launch() {
		acty = Robolectric.buildActivity(MainActivity.class).setup().get();
		return acty;
	}

	private File csv(String name) {
		return new File(acty.getExternalFilesDir(null), "AnyList/" + name + ".csv");
	}

	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(csv(name).toPath(), UTF_8);
	}

	/** リストファイルを置いて起動し、ファイル一覧でその名前をタップする */
	private void open(String name, String... lines) throws Exception {
		File dir = new File(Robolectric.buildActivity(MainActivity.class).get().getExternalFilesDir(null), "AnyList");
		dir.mkdirs();
		Files.write(new File(dir, name + ".csv").toPath(), Arrays.asList(lines), UTF_8);
		launch();
		click(fileRow(name + ".csv").findViewById(R.id.tvFileName));
	}

	private View screen() {
		return ((ViewGroup) acty.findViewById(android.R.id.content)).getChildAt(0);
	}

	private ListView list() {
		View v = screen();
		return (ListView) (v instanceof ListView ? v : ((ViewGroup) v).getChildAt(0));
	}

	/** MainActivity のアダプタが作る行 */
	private View row(int position) {
		ListView lv = list();
		return lv.getAdapter().getView(position, null, lv);
	}

	private int rows() {
		return list().getAdapter().getCount();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private View fileRow(String fileName) {
		for (int i = 1; i < rows(); i++) {
			if (text(row(i), R.id.tvFileName).equals("  " + fileName)) {
				return row(i);
			}
		}
		return null;
	}

	private <T extends View> List<T> views(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(screen(), type, found);
		return found;
	}

	private <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}

	private Button button(String label, int nth) {
		List<Button> hits = new ArrayList<Button>();
		for (Button b : views(Button.class)) {
			if (b.getText().toString().equals(label)) {
				hits.add(b);
			}
		}
		return hits.get(nth);
	}

	private void click(View v) {
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answer(int which) {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("削除します。\nよろしいですか？", shadowOf(dlg).getMessage().toString());
		click(dlg.getButton(which));
	}

	/** 項目編集画面の行 position のボタンを押す */
	private void edit(int position, int id) {
		click(row(position).findViewById(id));
	}

	/** 内容編集画面で項目名と内容を入れて保存する */
	private void save(String mei, String naiyou) {
		List<EditText> fields = views(EditText.class);
		fields.get(0).setText(mei);
		fields.get(1).setText(naiyou);
		click(button("保　存", 0));
	}

	// ---- ジョブ ----

	/** ジョブ1: 初回起動で元素記号早見リストを作り、ファイル一覧を出す。次の起動では作り直さない */
	@Test
	public void firstLaunchSeedsElementListAndShowsFileList() throws Exception {
		launch();
		List<String> seed = lines("元素記号早見リスト");
		assertEquals(118, seed.size());
		assertEquals("0,【001】水素：Ｈ,典型非金属元素　周期：1　族：1A(1)　原子量：1.008,", seed.get(0));
		assertEquals("0,【118】オガネソン：Ｏｇ,―　周期：7　族：0(18)　原子量：―,", seed.get(117));
		assertEquals("《CSVファイル一覧》", text(row(0), R.id.tvFileName));
		assertEquals(2, rows());

		// 利用者が変えたファイルは残り、ファイルフォルダ以下の .csv はどこにあっても見つかる
		Files.write(csv("元素記号早見リスト").toPath(), "1,x,y,\n".getBytes(UTF_8));
		File sub = new File(acty.getExternalFilesDir(null), "sub");
		sub.mkdirs();
		Files.write(new File(sub, "other.csv").toPath(), new byte[0]);
		Files.write(new File(sub, "memo.txt").toPath(), new byte[0]);
		launch();
		assertEquals(Arrays.asList("1,x,y,"), lines("元素記号早見リスト"));
		assertEquals(3, rows());
		assertTrue(fileRow("other.csv") != null);
	}

	/** ジョブ2: ファイル一覧は見出し行（新規）と、ファイルごとの行（名前と削除） */
	@Test
	public void fileListShowsHeaderAndOneRowPerFile() {
		launch();
		View header = row(0);
		assertEquals("新規", text(header, R.id.btnFileMake));
		assertEquals(View.INVISIBLE, header.findViewById(R.id.btnFileDel).getVisibility());
		View file = fileRow("元素記号早見リスト.csv");
		assertEquals("削除", text(file, R.id.btnFileDel));
		assertEquals(View.INVISIBLE, file.findViewById(R.id.btnFileMake).getVisibility());
	}
}

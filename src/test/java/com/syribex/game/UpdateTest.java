package com.syribex.game;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The server names a newer version than the phone's: the update is offered, downloaded and handed to the installer. */
public class UpdateTest extends GameTest {
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/players.json")), StandardCharsets.UTF_8));
		data.getJSONObject("update").put("gameVersion", "1.2.000").put("memo", "新的街区|新的对手");
		File players = mFolder.newFile("players.json");
		Files.write(players.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("streetfights.players", players.getPath());		// read when the phone starts the server
		start();
		play(() -> label() == 3 && mGame.mFrontUI.getLabel() == 6);
		mPhone.pump(500);
		mPhone.shot("update");
		confirm();																// 版本更新: the versions and the memo
		play(() -> mPhone.mStarted.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
		Intent install = mPhone.mStarted.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/vf.apk")), Files.readAllBytes(Paths.get(install.getData().getPath())));
	}
}

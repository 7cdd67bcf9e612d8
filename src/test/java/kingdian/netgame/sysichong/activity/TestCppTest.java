package kingdian.netgame.sysichong.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rendabex.java.GameTestBase;
import com.rendabex.java.YayaSdkTool;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;

public class TestCppTest extends GameTestBase {

	// The launcher sets up the engine activity, the game helper, the native side and the live SDK
	@Test
	public void start() {
		assertSame(game, TestCpp.testCpp);
		assertSame(game, Cocos2dxActivity.cocos2dxActivity);
		assertSame(game, Cocos2dxActivity.sContext);
		assertSame(game, com.rendabex.java.Test.m_activity);
		assertSame(game.findViewById(android.R.id.content), Cocos2dxActivity.framelayout.getParent());
		assertSame(game, YayaSdkTool.m_activity);
		assertNotNull(TestCpp.yTool.yunvaLive);
		assertTrue(out().contains("live SDK ready"));
	}
}

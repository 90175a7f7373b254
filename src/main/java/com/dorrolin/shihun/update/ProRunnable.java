/*
 * Steps the update progress from spro up to epro: each step reports spro to UpdateEngineActivity,
 * increments it and sleeps sec seconds. The setters matter before run, because with spro and epro
 * both at zero the loop never runs.
 */
package com.dorrolin.shihun.update;

class ProRunnable implements Runnable
{
	int sec;
	int spro;
	int epro;
	public int getSec() {
		return sec;
	}
	public void setSec(int sec) {
		this.sec = sec;
	}
	public int getSpro() {
		return spro;
	}
	public void setSpro(int spro) {
		this.spro = spro;
	}
	public int getEpro() {
		return epro;
	}
	public void setEpro(int epro) {
		this.epro = epro;
	}
	@Override
	public void run()
	{
		while(spro < epro)
		{
			UpdateEngineActivity.NotifyStep(spro);
			++spro;
			try
			{
				Thread.sleep(sec * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}//结束ProRunnable类

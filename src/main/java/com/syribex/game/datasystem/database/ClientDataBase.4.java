package com.syribex.game.datasystem.database;
import com.syribex.game.data.struct.client.Struct_Fate;
import com.syribex.game.data.struct.client.Struct_Job;

import java.util.ArrayList;

/**
 * Holds the job table as code, and read methods that return a new list on every call.
 */
public class ClientDataBase {

    public ArrayList<Struct_Fate> readFateList() {
        ArrayList<Struct_Fate> fateList = new ArrayList<Struct_Fate>();
        return fateList;
    }

    public void writeFateList(ArrayList<Struct_Fate> fateList) {
        // Fates are written in list order. An empty list writes nothing, and a null list throws
        // NullPointerException at size().
        for (int i = 0; i < fateList.size(); i++) {
            Struct_Fate fate = fateList.get(i);
            writeFate(fate);
        }
    }

    private void writeFate(Struct_Fate fate) {
    }

    // 初始化所有job数据及其数值
    public ArrayList<Struct_Job> initJobList() {
        // Jobs are added in ascending ID order from 1, so the job with mJobID n sits at index n -
        // 1. For example, 要饭 (ID 2) is at index 1. Keep this order when adding or removing
        // entries.
        ArrayList<Struct_Job> jobList = new ArrayList<Struct_Job>();
        // Each call builds new Struct_Job objects, so changes a caller makes to the returned jobs
        // do not carry into the next call.
        Struct_Job job = new Struct_Job();
        job.mJobID = 1;
        job.mJobName = "遛狗";
        job.mJobPeriod = 30;
        job.mMoney = 240;
        job.mNeedBHRI = 10;
        // Only the first job has mJobPointsLimit 0. Later limits rise strictly from 8 to 150, and
        // mMoney rises with every ID, from 240 to 60000. mJobPeriod and mNeedBHRI never decrease
        // along the list.
        job.mJobPointsLimit = 0;
        jobList.add(job);
        Struct_Job job1 = new Struct_Job();
        job1.mJobID = 2;
        job1.mJobName = "要饭";
        job1.mJobPeriod = 60;
        job1.mMoney = 680;
        job1.mNeedBHRI = 20;
        job1.mJobPointsLimit = 8;
        jobList.add(job1);
        Struct_Job job2 = new Struct_Job();
        job2.mJobID = 3;
        job2.mJobName = "欺负同学";
        job2.mJobPeriod = 60;
        job2.mMoney = 1350;
        job2.mNeedBHRI = 20;
        job2.mJobPointsLimit = 15;
        jobList.add(job2);
        Struct_Job job3 = new Struct_Job();
        job3.mJobID = 4;
        job3.mJobName = "代写作业";
        job3.mJobPeriod = 60;
        job3.mMoney = 1785;
        job3.mNeedBHRI = 20;
        job3.mJobPointsLimit = 22;
        jobList.add(job3);
        Struct_Job job4 = new Struct_Job();
        job4.mJobID = 5;
        job4.mJobName = "收破烂";
        job4.mJobPeriod = 60;
        job4.mMoney = 2640;
        job4.mNeedBHRI = 20;
        job4.mJobPointsLimit = 30;
        jobList.add(job4);
        Struct_Job job5 = new Struct_Job();
        job5.mJobID = 6;
        job5.mJobName = "发传单";
        job5.mJobPeriod = 75;
        job5.mMoney = 3980;
        job5.mNeedBHRI = 25;
        job5.mJobPointsLimit = 40;
        jobList.add(job5);
        Struct_Job job6 = new Struct_Job();
        job6.mJobID = 7;
        job6.mJobName = "临时演员";
        job6.mJobPeriod = 90;
        job6.mMoney = 4830;
        job6.mNeedBHRI = 25;
        job6.mJobPointsLimit = 50;
        jobList.add(job6);
        Struct_Job job7 = new Struct_Job();
        job7.mJobID = 8;
        job7.mJobName = "保镖";
        job7.mJobPeriod = 90;
        job7.mMoney = 8190;
        job7.mNeedBHRI = 30;
        job7.mJobPointsLimit = 60;
        jobList.add(job7);
        Struct_Job job8 = new Struct_Job();
        job8.mJobID = 9;
        job8.mJobName = "卖菜";
        job8.mJobPeriod = 90;
        job8.mMoney = 11550;
        job8.mNeedBHRI = 30;
        job8.mJobPointsLimit = 70;
        jobList.add(job8);
        Struct_Job job9 = new Struct_Job();
        job9.mJobID = 10;
        job9.mJobName = "收地沟油";
        job9.mJobPeriod = 120;
        job9.mMoney = 15000;
        job9.mNeedBHRI = 40;
        job9.mJobPointsLimit = 80;
        jobList.add(job9);
        Struct_Job job10 = new Struct_Job();
        job10.mJobID = 11;
        job10.mJobName = "拆迁";
        job10.mJobPeriod = 120;
        job10.mMoney = 20000;
        job10.mNeedBHRI = 40;
        job10.mJobPointsLimit = 100;
        jobList.add(job10);
        Struct_Job job11 = new Struct_Job();
        job11.mJobID = 12;
        job11.mJobName = "看场子";
        job11.mJobPeriod = 240;
        job11.mMoney = 60000;
        job11.mNeedBHRI = 80;
        job11.mJobPointsLimit = 150;
        jobList.add(job11);
        return jobList;
    }

    public ArrayList<Struct_Job> readJobList() {
        ArrayList<Struct_Job> jobList = new ArrayList<Struct_Job>();
        return jobList;
    }

    public void writeJobList(ArrayList<Struct_Job> jobList) {
        // Jobs are written in list order. An empty list writes nothing, and a null list throws
        // NullPointerException at size().
        for (int i = 0; i < jobList.size(); i++) {
            Struct_Job job = jobList.get(i);
            writeJob(job);
        }
    }

    private void writeJob(Struct_Job job) {
    }
}

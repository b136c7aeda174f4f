{
 "tutorialNumber": "102",
 "bookName": "一年级上册 北师大版",
 "data": [
  {
   "sectionNmae": "第一单元 整理与分享",
   "videos": [
    {
     "videoname": "整理与分享 第1课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_10211.png",
     "teacherid": "1",
     "vid": "10211",
     "vkname": "vk10211",
     "videointroduce": "整理与分享 讲解",
     "teachername": "王老师",
     "teacherintroduce": "小学数学高级教师",
     "teachertitle": "特级教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_1.png",
     "progress": "0.00"
    },
    {
     "videoname": "整理与分享 第2课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_10212.png",
     "teacherid": "2",
     "vid": "10212",
     "vkname": "vk10212",
     "videointroduce": "整理与分享 讲解",
     "teachername": "李老师",
     "teacherintroduce": "十年一年级教学经验",
     "teachertitle": "骨干教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_2.png",
     "progress": "0.00"
    }
   ],
   "allUnit": [
    {
     "uid": "1",
     "title": "拖一拖、排一排、分一分",
     "subtitle": "第1课",
     "topicNum": "11",
     "vip": "0",
     "finishIcon": "icon_1.png",
     "undoneIcon": "icon_1.png"
    },
    {
     "uid": "2",
     "title": "加减法与竖式",
     "subtitle": "第2课",
     "topicNum": "20",
     "vip": "0",
     "finishIcon": "icon_2.png",
     "undoneIcon": "icon_2.png"
    },
    {
     "uid": "3",
     "title": "认识人民币",
     "subtitle": "第3课",
     "topicNum": "3",
     "vip": "0",
     "finishIcon": "icon_3.png",
     "undoneIcon": "icon_3.png"
    }
   ]
  },
  {
   "sectionNmae": "第二单元 位置与顺序",
   "videos": [
    {
     "videoname": "位置与顺序 第1课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_10221.png",
     "teacherid": "1",
     "vid": "10221",
     "vkname": "vk10221",
     "videointroduce": "位置与顺序 讲解",
     "teachername": "王老师",
     "teacherintroduce": "小学数学高级教师",
     "teachertitle": "特级教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_1.png",
     "progress": "0.00"
    }
   ],
   "allUnit": [
    {
     "uid": "4",
     "title": "上下前后",
     "subtitle": "第4课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_4.png",
     "undoneIcon": "icon_4.png"
    },
    {
     "uid": "5",
     "title": "左右",
     "subtitle": "第5课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_5.png",
     "undoneIcon": "icon_5.png"
    },
    {
     "uid": "6",
     "title": "总复习",
     "subtitle": "第6课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_6.png",
     "undoneIcon": "icon_6.png"
    }
   ]
  }
 ]
}
{
 "tutorialNumber": "101",
 "bookName": "一年级上册 人教版",
 "data": [
  {
   "sectionNmae": "第一单元 准备课",
   "videos": [
    {
     "videoname": "准备课 第1课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_10111.png",
     "teacherid": "1",
     "vid": "10111",
     "vkname": "vk10111",
     "videointroduce": "准备课 讲解",
     "teachername": "王老师",
     "teacherintroduce": "小学数学高级教师",
     "teachertitle": "特级教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_1.png",
     "progress": "0.00"
    },
    {
     "videoname": "准备课 第2课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_10112.png",
     "teacherid": "2",
     "vid": "10112",
     "vkname": "vk10112",
     "videointroduce": "准备课 讲解",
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
     "title": "数一数",
     "subtitle": "第1课",
     "topicNum": "5",
     "vip": "0",
     "finishIcon": "icon_1.png",
     "undoneIcon": "icon_1.png"
    },
    {
     "uid": "2",
     "title": "数数、拨珠与写数",
     "subtitle": "第2课",
     "topicNum": "10",
     "vip": "0",
     "finishIcon": "icon_2.png",
     "undoneIcon": "icon_2.png"
    },
    {
     "uid": "3",
     "title": "比一比",
     "subtitle": "第3课",
     "topicNum": "8",
     "vip": "0",
     "finishIcon": "icon_3.png",
     "undoneIcon": "icon_3.png"
    }
   ]
  },
  {
   "sectionNmae": "第二单元 认识图形",
   "videos": [
    {
     "videoname": "认识图形 第1课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_10121.png",
     "teacherid": "1",
     "vid": "10121",
     "vkname": "vk10121",
     "videointroduce": "认识图形 讲解",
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
     "title": "认识立体图形",
     "subtitle": "第4课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_4.png",
     "undoneIcon": "icon_4.png"
    },
    {
     "uid": "5",
     "title": "分类与整理",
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